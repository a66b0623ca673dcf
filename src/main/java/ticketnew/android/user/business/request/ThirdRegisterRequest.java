/*
 * Describes the path-style /account/thirdregister call at API version 3, non-GET and needing no
 * login. Its fields use capitalised names, except regionId, and combine the third-party type, id
 * and email with mobile, code, password, city and email.
 */
package ticketnew.android.user.business.request;

import ticketnew.android.hermes.domain.RealRequest;

public class ThirdRegisterRequest extends RealRequest {
    @Override
    public String getAPI() {
        return "/account/thirdregister";
    }

    @Override
    public String getApiVersion() {
        return "3";
    }

    @Override
    public boolean isGet() {
        return false;
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    public String ThirdUserType;
    public String ThirdUserId;
    public String ThirdEmail;

    public String Mobile;

    public String VerificationCode;

    public String Password;

    public String City;

    public String Email;
    public String regionId;
}
