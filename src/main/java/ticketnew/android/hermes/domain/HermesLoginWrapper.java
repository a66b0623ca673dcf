/*
 * Login backend that HermesLoginHandler drives on the main thread and queries for login state and
 * session.
 */
package ticketnew.android.hermes.domain;

public interface HermesLoginWrapper {
    void login(HermesLoginListener listener);
    boolean isLogin();
    String getSession();
    void token2Session(HermesRequest request, HermesLoginListener listener);
    void handleError(int errCode);
}
