/*
 * Describes the changePassword call at version 1.0.0, sent as a non-GET request flagged as needing
 * login, carrying a verificationCode together with the password field.
 */
package ticketnew.android.user.business.request;

import ticketnew.android.hermes.domain.RealRequest;

public class ChangePasswordRequest extends RealRequest {

    @Override
    public String getAPI() {
        return "ticketnew.app.account.changePassword";
    }

    @Override
    public boolean isGet() {
        return false;
    }

    @Override
    public String getApiVersion() {
        return "1.0.0";
    }

    @Override
    public boolean needLogin() {
        return true;
    }

    public String verificationCode;

    public String password;
}
