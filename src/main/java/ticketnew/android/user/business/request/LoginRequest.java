/*
 * Describes the login call at version 1.0.0, non-GET and needing no login, carrying a mobile or
 * email with a password and a regionId.
 */
package ticketnew.android.user.business.request;

import ticketnew.android.hermes.domain.RealRequest;

public class LoginRequest extends RealRequest {
    @Override
    public String getAPI() {
        return "ticketnew.app.account.login";
    }

    @Override
    public String getApiVersion() {
        return "1.0.0";
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public boolean isGet() {
        return false;
    }

    public LoginRequest() {
    }

    /**
     * Preset to NORMAL so callers need not set it; ThirdLoginRequest and TokenRequest preset THIRD
     * and TOKEN for their own calls.
     */
    public String loginType = "NORMAL";

    public String mobile;

    public String email;

    public String password;

    public String regionId;

}
