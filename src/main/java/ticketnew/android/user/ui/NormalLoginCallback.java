/*
 * Handles a password login reply from the normal login fragment. A non-empty session completes the
 * login: a toast is shown, the profile is saved, the token and session go to UserManager, and the
 * fragment finishes. With no session, an unverified mobile leads to the bind-mobile page;
 * otherwise nothing more happens. Errors 30010 and 30021 open a Yes/No dialog instead of reaching
 * the guard check.
 */
package ticketnew.android.user.ui;

import android.text.TextUtils;

import ticketnew.android.user.R;
import ticketnew.android.user.UserManager;
import ticketnew.android.user.util.ToastUtil;
import ticketnew.android.user.core.api.Callback;
import ticketnew.android.user.core.api.GuardManager;
import ticketnew.android.user.model.LoginModel;
import ticketnew.android.utils.LogUtils;

class NormalLoginCallback implements Callback<LoginModel> {

    final NormalLoginFragment fragment;
    final String account;
    /**
     * Used only in the 30021 dialog message and, through NotRegisteredDialogListener, to send a
     * code.
     */
    final String mobile;

    NormalLoginCallback(NormalLoginFragment fragment, String account, String mobile) {
        this.fragment = fragment;
        this.account = account;
        this.mobile = mobile;
    }

    @Override
    public void onSuccess(LoginModel registerModel) {
        fragment.finishLoadingState();
        String session = registerModel.session;
        String oauth_token = registerModel.token;

        if (!TextUtils.isEmpty(session)) {
            ToastUtil.showToast(R.string.login_success);
            UserManager.getInstance().saveUserProfile(registerModel.userProfileDTO);
            UserManager.getInstance().onLoginSuccess(oauth_token, session);
            fragment.finish();
        } else if (!registerModel.mobileVerified) {
            // The bind page gets the typed account together with the mobile number from the reply.
            fragment.jump2BindMobilePage(account, registerModel.mobile);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        fragment.finishLoadingState();
        LogUtils.logDebug("Nessa", " normal login fail errorCode:" + errorCode);
        // UserManager is told of the failure for every error, before the code is inspected.
        UserManager.getInstance().onLoginFail();

        // 30010 picks the email message and 30021 the mobile message formatted with the number.
        // The return skips the guard check and toast, and only Yes gets a listener.
        if(errorCode == 30010 || errorCode == 30021) {
            fragment.showAlert(
                    "",
                    errorCode == 30010 ? fragment.getString(R.string.email_login_dialog_not_registered) : fragment.getString(R.string.mobile_login_dialog_not_registered, mobile),
                    "Yes",
                    new NotRegisteredDialogListener(this, errorCode),
                    "No",
                    null
            );
            return;
        }

        if (!GuardManager.getInstance().check(errorCode, errorMessage)) {
            ToastUtil.showToast(R.string.login_fail);
        }
    }
}
