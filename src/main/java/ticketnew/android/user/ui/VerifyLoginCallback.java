/*
 * Handles the login reply on the verify screen. With no session and several unbound emails, it
 * asks the activity for an account choice dialog and passes along the verification code. Otherwise
 * it shows the success toast, saves the profile, reports the token and session to UserManager and
 * finishes the login activity. Errors report the failure to UserManager and, if the guard check
 * returns false, show a toast.
 */
package ticketnew.android.user.ui;

import android.text.TextUtils;

import java.util.List;

import ticketnew.android.user.R;
import ticketnew.android.user.UserManager;
import ticketnew.android.user.util.ToastUtil;
import ticketnew.android.user.core.api.Callback;
import ticketnew.android.user.core.api.GuardManager;
import ticketnew.android.user.model.LoginModel;
import ticketnew.android.utils.LogUtils;

class VerifyLoginCallback implements Callback<LoginModel> {

    final VerifyActivity activity;
    final String verificationCode;

    VerifyLoginCallback(VerifyActivity activity, String verificationCode) {
        this.activity = activity;
        this.verificationCode = verificationCode;
    }

    @Override
    public void onSuccess(LoginModel registerModel) {
        activity.dismissProgressDialog();
        List<String> unbind = registerModel.unbindEmails;

        // The verificationCode picker appears only with no session and more than one unbound email. One
        // email or none falls through to the success path, even with an empty session.
        if (TextUtils.isEmpty(registerModel.session) && unbind != null && unbind.size() > 1) {
            // Copies the unbound emails, in list order, into the array the dialog receives.
            String[] emails = unbind.toArray(new String[0]);
            activity.showQAccountDialog(verificationCode, emails);
        } else {
            ToastUtil.showToast(R.string.login_success);
            UserManager.getInstance().saveUserProfile(registerModel.userProfileDTO);
            UserManager.getInstance().onLoginSuccess(registerModel.token, registerModel.session);
            // Only "empty" or "set" is logged, so the token value itself never reaches the log.
            LogUtils.logInfo("Nessa", "session: " + (TextUtils.isEmpty(UserManager.getInstance().getToken()) ? "empty" : "set"));
            activity.finishLoginActivity();
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        activity.dismissProgressDialog();
        UserManager.getInstance().onLoginFail();
        if (!GuardManager.getInstance().check(errorCode, errorMessage)) {
            ToastUtil.showToast(R.string.login_fail);
        }
    }
}
