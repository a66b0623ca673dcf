/*
 * Starts an asynchronous login. It wraps a LoginRequest holding the given credentials in a
 * HermesRequest, names LoginResponse as the response class and attaches the caller's listener. It
 * then hands the request to the inherited asyncRequest.
 */
package ticketnew.android.biz.login;

import ticketnew.android.hermes.core.BaseHermesService;
import ticketnew.android.hermes.domain.HermesRequest;
import ticketnew.android.hermes.domain.OnHermesResponseListener;

public class LoginService extends BaseHermesService {
    public void login(String email, String pwd, OnHermesResponseListener listener) {
        HermesRequest request = new HermesRequest();
        request.requestType = 0;

        LoginRequest loginRequst = new LoginRequest();
        loginRequst.User_Email = email;
        loginRequst.User_Password = pwd;
        request.realRequest = loginRequst;
        request.responseClz = LoginResponse.class;
        request.listener = listener;
        asyncRequest(request);
    }
}
