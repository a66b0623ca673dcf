/*
 * Implements the Hermes login contract on top of UserManager. Login state and session are read
 * from UserManager, login and session validation are delegated to it, and adapters turn its
 * callbacks back into HermesLoginListener calls. TicketNewApplication installs one instance
 * through HermesLoginHandler.createInstance.
 */
package ticketnew.android.application;

import ticketnew.android.hermes.domain.HermesLoginListener;
import ticketnew.android.hermes.domain.HermesLoginWrapper;
import ticketnew.android.hermes.domain.HermesRequest;
import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.user.UserManager;
import ticketnew.android.utils.PrefsCache;

public class TicketNewLoginWrapper implements HermesLoginWrapper {

    private static final String TAG = "TicketNewLoginWrapper";

    @Override
    public boolean isLogin() {
        return UserManager.getInstance().isLoggedIn();
    }

    @Override
    public void login(HermesLoginListener listener) {
        UserManager.login(AppInfo.getInstance().getApplication(), new LoginStatusAdapter(this, listener));
    }

    @Override
    public String getSession() {
        return UserManager.getInstance().getSession();
    }

    @Override
    public void handleError(int errorCode) {
        switch (errorCode) {
            // Only this code is handled. The stored coupon code is dropped, the user is logged out
            // and a fresh login starts with no listener, so no one is told its outcome; every
            // other code is ignored.
            case 1050:
                PrefsCache.getInstance().remove("COUPON_CODE");
                UserManager.getInstance().logout();
                UserManager.login(AppInfo.getInstance().getApplication());
                break;
        }
    }

    @Override
    public void token2Session(HermesRequest request, HermesLoginListener listener) {
        // needLoginUi is passed through, and TokenSessionCallback reports completion to the
        // listener whatever the validation result.
        UserManager.getInstance().validateSession(request.needLoginUi, new TokenSessionCallback(this, listener));
    }

}
