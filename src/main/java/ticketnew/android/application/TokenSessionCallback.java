/*
 * Receives the result of UserManager session validation for TicketNewLoginWrapper.token2Session
 * and tells the Hermes listener that the exchange has finished. Success and error are reported the
 * same way; the boolean, the error code and the message are all dropped.
 */
package ticketnew.android.application;

import ticketnew.android.hermes.domain.HermesLoginListener;
import ticketnew.android.user.core.api.Callback;

class TokenSessionCallback implements Callback<Boolean> {

    final TicketNewLoginWrapper wrapper;
    final HermesLoginListener listener;

    TokenSessionCallback(TicketNewLoginWrapper wrapper, HermesLoginListener listener) {
        this.wrapper = wrapper;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        // A null listener is allowed and simply means no one is notified.
        if (listener == null)
            return;

        listener.onToken2SessionComplete();
    }

    @Override
    public void onError(int code, String msg) {
        if (listener == null)
            return;

        listener.onToken2SessionComplete();
    }
}
