/*
 * Handles the register reply on the verify screen. A non-empty session saves the profile and
 * credentials, shows a toast and finishes the login activity, while an empty session goes to
 * onError with code -100. The chain model's email picks the wording: when it is set the toasts
 * speak of login, and when it is empty they speak of registration. Every failure ends with
 * cancelLogin.
 */
package ticketnew.android.user.ui;

import android.text.TextUtils;

import ticketnew.android.user.R;
import ticketnew.android.user.UserManager;
import ticketnew.android.user.util.ToastUtil;
import ticketnew.android.user.core.api.Callback;
import ticketnew.android.user.core.api.GuardManager;
import ticketnew.android.user.model.RegisterModel;

class VerifyAccountRegisterCallback implements Callback<RegisterModel> {

    final VerifyActivity activity;

    VerifyAccountRegisterCallback(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RegisterModel registerModel) {
        activity.dismissProgressDialog();
        String session = registerModel.session;

        if (!TextUtils.isEmpty(session)) {
            UserManager.getInstance().saveUserProfile(registerModel.userProfileDTO);
            UserManager.getInstance().saveCredentials(registerModel.token ,session);
            // EmailRegisterDialogListener fills this email before calling register.
            if (!TextUtils.isEmpty(activity.mChainModel.email)) {
                ToastUtil.showToast(R.string.login_success);
            } else {
                ToastUtil.showToast(R.string.register_success);
            }
            activity.finishLoginActivity();
        } else {
            // onError closes the progress dialog again, runs the guard check on -100 and cancels
            // the login.
            onError(-100, "");
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        activity.dismissProgressDialog();
        if (!GuardManager.getInstance().check(errorCode, errorMessage)) {
            if (!TextUtils.isEmpty(activity.mChainModel.email)) {
                ToastUtil.showToast(R.string.login_fail);
            } else {
                ToastUtil.showToast(R.string.register_fail);
            }
        }
        UserManager.getInstance().cancelLogin();
    }
}
