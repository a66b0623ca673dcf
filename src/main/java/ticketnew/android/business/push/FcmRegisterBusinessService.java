/*
 * Sends the device's push token to the server. It wraps the token in an FcmRegisterRequest, asks
 * for the reply to be read as FcmRegisterResponse and passes the caller's listener along, all
 * through the asynchronous request path inherited from BaseHermesService.
 */
package ticketnew.android.business.push;

import ticketnew.android.hermes.core.BaseHermesService;
import ticketnew.android.hermes.domain.HermesRequest;
import ticketnew.android.hermes.domain.OnHermesResponseListener;

public class FcmRegisterBusinessService extends BaseHermesService {

    private static final int REGISTER_DEVICE = 0;

    public void fcmRegisterDevice(String firebaseToken,
                                     OnHermesResponseListener listener) {
        FcmRegisterRequest request = new FcmRegisterRequest();
        request.firebaseToken = firebaseToken;
        HermesRequest hermesRequest = new HermesRequest();
        hermesRequest.requestType = REGISTER_DEVICE;
        hermesRequest.realRequest = request;
        hermesRequest.responseClz = FcmRegisterResponse.class;
        hermesRequest.listener = listener;
        asyncRequest(hermesRequest);
    }
}
