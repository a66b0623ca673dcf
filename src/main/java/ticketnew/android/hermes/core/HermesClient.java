package ticketnew.android.hermes.core;

import ticketnew.android.hermes.domain.HermesRequest;

/**
 * Sends a request built elsewhere (a web page's call) through the app's request path.
 */
public class HermesClient extends BaseHermesService {
    public void send(HermesRequest hermesRequest) {
        asyncRequest(hermesRequest);
    }
}
