/*
 * Describes the thirdLogin call at version 1.0.0, non-GET and needing no login, carrying the
 * third-party user type, id, name and email plus a regionId.
 */
package ticketnew.android.user.business.request;

import ticketnew.android.hermes.domain.RealRequest;

public class ThirdLoginRequest extends RealRequest {
    @Override
    public String getAPI() {
        return "ticketnew.app.account.thirdLogin";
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

    public ThirdLoginRequest() {
    }

    /**
     * Preset to THIRD so callers need not set it, matching how LoginRequest and TokenRequest
     * preset their own values.
     */
    public String loginType = "THIRD";

    public String thirdUserType;

    public String thirdUserId;

    public String thirdUserName;

    public String thirdEmail;

    public String regionId;
}
