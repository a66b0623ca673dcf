/*
 * Describes the bindMobile call at version 1.0.0, sent as a non-GET request flagged as needing
 * login. It carries theNewMobile together with two separate code fields, verificationCode and
 * theNewVerifyCode.
 */
package ticketnew.android.user.business.request;

import ticketnew.android.hermes.domain.RealRequest;

public class ChangeMobileRequest extends RealRequest {
    @Override
    public String getAPI() {
        return "ticketnew.app.account.bindMobile";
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

    public String theNewMobile;

    public String theNewVerifyCode;
}
