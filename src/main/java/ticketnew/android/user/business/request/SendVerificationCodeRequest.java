/*
 * Describes the sendVerificationCode call at version 1.0.0, sent as GET and needing no login,
 * addressed by email or mobile.
 */
package ticketnew.android.user.business.request;

import ticketnew.android.hermes.domain.RealRequest;

public class SendVerificationCodeRequest extends RealRequest {

    @Override
    public String getAPI() {
        return "ticketnew.app.account.sendVerificationCode";
    }

    @Override
    public String getApiVersion() {
        return "1.0.0";
    }

    @Override
    public boolean isGet() {
        return true;
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    public String email;

    public String mobile;

    /**
     * A primitive int, so it stays 0 unless the caller sets it and can never be null the way the
     * String fields can.
     */
    public int verifyType;
}
