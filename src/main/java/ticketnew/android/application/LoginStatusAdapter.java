package ticketnew.android.application;

import ticketnew.android.hermes.domain.HermesLoginListener;
import ticketnew.android.user.LoginStatusListener;

class LoginStatusAdapter implements LoginStatusListener {

    final TicketNewLoginWrapper wrapper;
    final HermesLoginListener listener;

    LoginStatusAdapter(TicketNewLoginWrapper wrapper, HermesLoginListener listener) {
        this.wrapper = wrapper;
        this.listener = listener;
    }

    @Override
    public void OnLoginStatusChanged(int flag) {
        // 1 reports success; 0, 2 and 4 report failure; other states are ignored
        switch (flag) {
            case 0:
            case 2:
            case 4:
                listener.onLoginFail();
                break;
            case 1:
                listener.onLoginSuccess();
                break;
            default:
                break;
        }
    }
}
