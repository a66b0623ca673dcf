/*
 * Order count query that is a GET needing login. It sends a status filter, which defaults to
 * PENDING|UNPAY, and a session id.
 */
package ticketnew.android.biz.order;

import ticketnew.android.hermes.domain.RealRequest;

public class GetOrderCountRequest extends RealRequest {
    public String status = "PENDING|UNPAY";
    /**
     * Left null here; OrderBusinessService.getOrderCount fills it in before sending.
     */
    public String sessionId;

    @Override
    public String getAPI() {
        return "ticketnew.partner.app.order.getOrderCount";
    }

    @Override
    public String getApiVersion() {
        return "1.0.0";
    }

    @Override
    public boolean needLogin() {
        return true;
    }

    @Override
    public boolean isGet() {
        return true;
    }
}
