/*
 * Handles the result of a one-time-code login started by MobileOptLoginFragment. Both outcomes
 * first clear the fragment's loading state. A success with no session and several unbound emails
 * goes to the email-choice dialog. Any other success stores the profile and credentials, then
 * closes the host activity. A failure is reported to UserManager and GuardManager.
 */
package ticketnew.android.user.ui;

import android.text.TextUtils;

import java.util.List;

import ticketnew.android.user.R;
import ticketnew.android.user.UserManager;
import ticketnew.android.user.core.api.Callback;
import ticketnew.android.user.core.api.GuardManager;
import ticketnew.android.user.model.LoginModel;
import ticketnew.android.user.util.ToastUtil;
import ticketnew.android.utils.LogUtils;

/**
 * Keeps the account and one-time code so the multi-email dialog can submit them again after the
 * user chooses.
 */
class LoginCallback implements Callback<LoginModel> {
    final MobileOptLoginFragment fragment;
    final String account;
    final String verifyCode;

    LoginCallback(MobileOptLoginFragment fragment, String account, String verifyCode) {
        this.fragment = fragment;
        this.account = account;
        this.verifyCode = verifyCode;
    }

    @Override
    public void onSuccess(LoginModel data) {
        fragment.finishLoadingState();

        List<String> unbindEmails = data.unbindEmails;
        // Example: an empty session with two unbound emails opens the dialog and saves nothing,
        // while a session that is present, or zero or one email, falls through to the normal
        // success path.
        if (TextUtils.isEmpty(data.session) && unbindEmails != null && unbindEmails.size() > 1) {
            //has more than 1 email: to choose
            String[] unboundEmails = unbindEmails.toArray(new String[0]);
            fragment.showQAccountDialog(account, verifyCode, unboundEmails);
            return;
        }

        ToastUtil.showToast(R.string.login_success);

        UserManager.getInstance().saveUserProfile(data.userProfileDTO);
        UserManager.getInstance().saveCredentials(data.token, data.session);

        LogUtils.logInfo("Robin", "session saved");

        // Skips finishing when the fragment was detached while the request was in flight, since
        // getActivity() would then return null.
        if (fragment.isAdded()) {
            fragment.getActivity().finish();
        }
    }

    @Override
    public void onError(int status, String message) {
        fragment.finishLoadingState();
        UserManager.getInstance().onLoginFail();
        // GuardManager decides whether it recognizes the status, and the generic failure toast is
        // shown only when it does not.
        boolean isKnownError = GuardManager.getInstance().check(status, message);
        if (!isKnownError) {
            ToastUtil.showToast(R.string.login_fail);
        }
    }
}
