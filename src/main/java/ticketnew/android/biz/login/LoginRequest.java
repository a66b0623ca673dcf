/*
 * Login request body that carries the email and password, and declares a non-GET call to the
 * /login API at version 2 that needs no prior login.
 */
package ticketnew.android.biz.login;

import ticketnew.android.hermes.domain.RealRequest;

public class LoginRequest extends RealRequest {
    public String User_Email;
    public String User_Password;

    @Override
    public String getAPI() {
        return "/login";
    }

    @Override
    public String getApiVersion() {
        return "2";
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public boolean isGet() {
        return false;
    }
}
