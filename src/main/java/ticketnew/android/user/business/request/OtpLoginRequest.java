/*
 * Describes the otpLogin call at version 1.0.0, non-GET and needing no login. It carries a mobile,
 * a verificationCode and a regionId, with no password field, unlike LoginRequest.
 */
package ticketnew.android.user.business.request;

import ticketnew.android.hermes.domain.RealRequest;

public class OtpLoginRequest extends RealRequest {
    @Override
    public String getAPI() {
        return "ticketnew.app.account.otpLogin";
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

    public OtpLoginRequest() {
    }

    public String loginType = "";

    public String mobile;

    public String verificationCode;

    public String regionId;
}
