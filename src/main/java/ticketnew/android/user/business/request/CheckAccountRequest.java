/*
 * Describes the checkAccount call at version 1.0.0, non-GET and needing no login, with lower-case
 * email and mobile fields, unlike the capitalised ones in CheckAccountRegisterRequest.
 */
package ticketnew.android.user.business.request;

import ticketnew.android.hermes.domain.RealRequest;

public class CheckAccountRequest extends RealRequest {
    @Override
    public String getAPI() {
        return "ticketnew.app.account.checkAccount";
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
        return false;
    }

    public String email;

    public String mobile;

}
