/*
 * Per-request callbacks: onPrepare before the background work, then onSuccess or onFail with the
 * result.
 */
package ticketnew.android.hermes.domain;

public interface OnHermesResponseListener {
    void onSuccess(HermesResponse response);
    void onFail(int code, String msg);
    void onPrepare();
}
