/*
 * Describes the tokenLogin call at version 1.0.0, non-GET and needing no login. It signs in with a
 * token and a regionId, and loginType is preset to TOKEN.
 */
package ticketnew.android.user.business.request;

import ticketnew.android.hermes.domain.RealRequest;

public class TokenRequest extends RealRequest {
    @Override
    public String getAPI() {
        return "ticketnew.app.account.tokenLogin";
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

    public TokenRequest() {
    }

    public String loginType = "TOKEN";

   public String token;

   public String regionId;

}
