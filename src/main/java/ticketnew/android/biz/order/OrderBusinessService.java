/*
 * Sends the two order count queries asynchronously. Each method builds a fresh request object and
 * wraps it in a HermesRequest with its response class, the caller's listener and its own request
 * type. Each sets needLoginUi to false and passes the request to the inherited asyncRequest. The
 * two differ in what is parsed: one expects a single entry, the other a list.
 */
package ticketnew.android.biz.order;

import ticketnew.android.hermes.core.BaseHermesService;
import ticketnew.android.hermes.core.HermesLoginHandler;
import ticketnew.android.hermes.domain.HermesRequest;
import ticketnew.android.hermes.domain.OnHermesResponseListener;

public class OrderBusinessService extends BaseHermesService {
    private static final int GET_PENDING_ORDER_COUNT = 11;
    private static final int GET_ORDER_COUNT = 17;

    public void getPenddingOrderCount(OnHermesResponseListener listener) {
        GetPenddingOrderRequest getPenddingOrderRequest = new GetPenddingOrderRequest();
        HermesRequest request = new HermesRequest();
        request.realRequest = getPenddingOrderRequest;
        request.responseClz = GetPenddingOrderResponse.class;
        request.listener = listener;
        request.requestType = GET_PENDING_ORDER_COUNT;
        request.needLoginUi = false;
        asyncRequest(request);
    }

    public void getOrderCount(OnHermesResponseListener listener) {
        GetOrderCountRequest getOrderCountRequest = new GetOrderCountRequest();
        // The session is read when getOrderCount is called, not later when the request is sent.
        getOrderCountRequest.sessionId = HermesLoginHandler.instance().getSession();
        HermesRequest request = new HermesRequest();
        request.realRequest = getOrderCountRequest;
        // Unlike getPenddingOrderCount, the reply is read into the list type GetOrderCountResponse
        // rather than a single GetPenddingOrderResponse.
        request.responseClz = GetOrderCountResponse.class;
        request.listener = listener;
        request.requestType = GET_ORDER_COUNT;
        request.needLoginUi = false;
        asyncRequest(request);

    }
}
