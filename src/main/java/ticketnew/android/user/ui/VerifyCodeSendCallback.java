/*
 * Handles the send-code reply on the verify screen. The progress dialog closes first, and on
 * success the activity's LoginEditText starts its countdown with the mobile or email duration
 * constant. An error the guard check returns false for shows the send-failure toast.
 */
package ticketnew.android.user.ui;

import ticketnew.android.user.R;
import ticketnew.android.user.util.ToastUtil;
import ticketnew.android.user.core.api.Callback;
import ticketnew.android.user.core.api.GuardManager;
import ticketnew.android.user.model.VerificationModel;
import ticketnew.android.user.ui.widget.LoginEditText;

class VerifyCodeSendCallback implements Callback<VerificationModel> {
    /**
     * Read for its progress dialog and its mLoginEditText field.
     */
    final VerifyActivity activity;

    VerifyCodeSendCallback(VerifyActivity verifyActivity) {
        activity = verifyActivity;
    }

    @Override
    public void onSuccess(VerificationModel model) {
        activity.dismissProgressDialog();
        // Mobile is checked before email. Both show the same toast and start the same 30-second
        // timer. If neither was sent, the screen stays as it is.
        if (model.mobileSent) {
            ToastUtil.showToast(R.string.login_verifycode_sent);
            activity.mLoginEditText.sendVerifyCode(LoginEditText.VERIFICATION_CODE_TIME_MOIBLE);
        } else if(model.emailSent) {
            ToastUtil.showToast(R.string.login_verifycode_sent);
            activity.mLoginEditText.sendVerifyCode(LoginEditText.VERIFICATION_CODE_TIME_EMAIL);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        activity.dismissProgressDialog();
        // On failure the edit text is not touched.
        if (!GuardManager.getInstance().check(errorCode, errorMsg)) {
            ToastUtil.showToast(R.string.loing_verifcode_sent_fail);
        }
    }
}
