/*
 * Turns the session-check reply into a yes/no answer for the caller of
 * UserManager.validateSession, updating stored credentials along the way.
 */
package ticketnew.android.user;

import android.text.TextUtils;

import ticketnew.android.user.core.api.Callback;
import ticketnew.android.user.model.LoginModel;
import ticketnew.android.utils.LogUtils;

class LoginSessionCallback implements Callback<LoginModel> {
    final UserManager manager;
    final Callback<Boolean> callback;

    LoginSessionCallback(UserManager manager, Callback<Boolean> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(LoginModel data) {
        // Credentials are stored only when the reply carries a session, yet the caller is told
        // true either way.
        if (!TextUtils.isEmpty(data.session)) {
            UserManager.getInstance().onLoginSuccess(data.token, data.session);
        }
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    @Override
    public void onError(int code, String message) {
        LogUtils.logDebug("Rowan", "====token s session " + code  + "  " +message);
        // Only this one error code logs the user out. Every error reaches the caller as
        // onSuccess(false), never as onError.
        if (code == 30014) {
            UserManager.getInstance().logout();
        }
        if (callback != null) {
            callback.onSuccess(false);
        }
    }
}
