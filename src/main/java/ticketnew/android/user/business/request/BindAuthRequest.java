/*
 * Describes the bindThird account call at version 1.0.0. It is sent as a non-GET request flagged
 * as needing login, and carries the third-party user type, id, name and email as public fields.
 */
package ticketnew.android.user.business.request;

import ticketnew.android.hermes.domain.RealRequest;

public class BindAuthRequest extends RealRequest {
    @Override
    public String getAPI() {
        return "ticketnew.app.account.bindThird";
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

    public String thirdUserType;
    public String thirdUserId;
    public String thirdUserName;
    public String thirdEmail;

}
