/*
 * Builds and sends the two calls in the feedback area. Each method wraps a specific request object
 * in a HermesRequest along with a type code, the class to parse the reply into and the caller's
 * listener, then hands it to the inherited asyncRequest. feedback sends the user's text, and
 * checkVersion fetches the system configuration. The service keeps no state between calls.
 */
package ticketnew.android.biz.feedback;

import ticketnew.android.hermes.core.BaseHermesService;
import ticketnew.android.hermes.domain.HermesRequest;
import ticketnew.android.hermes.domain.OnHermesResponseListener;

public class FeedBackBusinessService extends BaseHermesService {
    private static final int FEED_BACK = 0;

    public void feedback(String content, OnHermesResponseListener listener) {
        FeedBackRequest feedBackRequest = new FeedBackRequest();
        feedBackRequest.content = content;
        HermesRequest request = new HermesRequest();
        request.requestType = FEED_BACK;
        request.realRequest = feedBackRequest;
        request.responseClz = FeedBackResponse.class;
        request.listener = listener;
        asyncRequest(request);
    }

    public void checkVersion(OnHermesResponseListener listener) {
        ConfigRequest configRequest = new ConfigRequest();
        HermesRequest request = new HermesRequest();
        // Uses the literal 0, the same value as FEED_BACK, as its request type.
        request.requestType = 0;
        request.realRequest = configRequest;
        request.responseClz = ConfigResponse.class;
        request.listener = listener;
        asyncRequest(request);
    }

}
