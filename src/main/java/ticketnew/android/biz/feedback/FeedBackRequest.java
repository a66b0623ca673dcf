/*
 * Carries the user's feedback text to the account feedback API. Unlike the other requests in this
 * package, it is sent as a non-GET call, and it needs no login.
 */
package ticketnew.android.biz.feedback;

import ticketnew.android.hermes.domain.RealRequest;

public class FeedBackRequest extends RealRequest {

    /**
     * Filled by FeedBackBusinessService.feedback with the caller's string, unchanged.
     */
    public String content;

    @Override
    public String getAPI() {
        return "ticketnew.partner.app.account.feedback";
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public String getApiVersion() {
        return "1.0.0";
    }

    @Override
    public boolean isGet() {
        return false;
    }
}
