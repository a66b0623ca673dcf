/*
 * Bridges UserManager login status changes to a Hermes login listener. TicketNewLoginWrapper.login
 * creates one adapter per login attempt, so each Hermes caller hears of success or failure through
 * its own listener.
 */
package ticketnew.android.application;

import ticketnew.android.hermes.domain.HermesLoginListener;
import ticketnew.android.user.LoginStatus;
import ticketnew.android.user.LoginStatusListener;

class LoginStatusAdapter implements LoginStatusListener {

    final TicketNewLoginWrapper wrapper;
    /**
     * Called once for every matching status change; nothing here stops a second callback if the
     * status changes again.
     */
    final HermesLoginListener listener;

    LoginStatusAdapter(TicketNewLoginWrapper wrapper, HermesLoginListener listener) {
        this.wrapper = wrapper;
        this.listener = listener;
    }

    @Override
    public void OnLoginStatusChanged(int flag) {
        // Success and the three failure states are passed on; other states are ignored
        switch (flag) {
            case LoginStatus.LOGIN_STATUS_INVALID:
            case LoginStatus.LOGIN_STATUS_FAIL:
            case LoginStatus.LOGIN_STATUS_CANCEL:
                listener.onLoginFail();
                break;
            case LoginStatus.LOGIN_STATUS_SUCCESS:
                listener.onLoginSuccess();
                break;
            default:
                break;
        }
    }
}
