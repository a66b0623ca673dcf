/*
 * Describes the register call at version 1.0.0, non-GET and needing no login. Besides password,
 * email, mobile, verificationCode and regionId, it carries the same four third-party fields as
 * BindAuthRequest and ThirdLoginRequest.
 */
package ticketnew.android.user.business.request;

import ticketnew.android.hermes.domain.RealRequest;

public class RegisterRequest extends RealRequest {
    @Override
    public String getAPI() {
        return "ticketnew.app.account.register";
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

    public String password;

    public String email;

    public String mobile;

    public String verificationCode;

    public String thirdUserType;

    public String thirdUserId;

    public String thirdUserName;

    public String thirdEmail;

    public String regionId;
}
