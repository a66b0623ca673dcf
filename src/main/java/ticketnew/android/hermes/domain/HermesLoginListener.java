/*
 * Callbacks a login wrapper invokes when login or token-to-session work finishes.
 */
package ticketnew.android.hermes.domain;

public interface HermesLoginListener {
    void onLoginSuccess();
    void onLoginFail();
    void onToken2SessionComplete();
}
