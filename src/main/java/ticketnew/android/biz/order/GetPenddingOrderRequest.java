/*
 * Query for orders in PENDING status, as a GET that needs login. Unlike GetOrderCountRequest, it
 * has no session id field.
 */
package ticketnew.android.biz.order;

import ticketnew.android.hermes.domain.RealRequest;

public class GetPenddingOrderRequest extends RealRequest {
    public String status = "PENDING";

    @Override
    public String getAPI() {
        return "ticketnew.app.order.getOrderCount";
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
