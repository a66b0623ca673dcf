/*
 * Handles the phone register reply on the verify screen. A non-empty session is stored with
 * saveToken alone, without a profile or separate token, and is followed by the register-success
 * toast and finishing the login activity. An empty session goes to onError with -100. There the
 * register-failure toast appears when the guard check returns false, and the login is always
 * cancelled.
 */
package ticketnew.android.user.ui;

import android.text.TextUtils;

import ticketnew.android.user.R;
import ticketnew.android.user.UserManager;
import ticketnew.android.user.util.ToastUtil;
import ticketnew.android.user.core.api.Callback;
import ticketnew.android.user.core.api.GuardManager;
import ticketnew.android.user.model.RegisterModel;

class VerifyPhoneRegisterCallback implements Callback<RegisterModel> {

    final VerifyActivity activity;

    VerifyPhoneRegisterCallback(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RegisterModel registerModel) {
        activity.dismissProgressDialog();
        String mobileLoginSession = registerModel.session;

        if (!TextUtils.isEmpty(mobileLoginSession)) {
            UserManager.getInstance().saveToken(mobileLoginSession);
            ToastUtil.showToast(R.string.register_success);
            activity.finishLoginActivity();
        } else {
            onError(-100, "");
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        activity.dismissProgressDialog();
        if (!GuardManager.getInstance().check(errorCode, errorMessage)) {
            ToastUtil.showToast(R.string.register_fail);
        }
        UserManager.getInstance().cancelLogin();
    }
}
