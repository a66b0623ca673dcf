/*
 * Handles the result of a verification-code request made from a SendCodeClickListener. Both
 * outcomes dismiss that listener's fragment progress dialog first, then show a sent or failed
 * toast.
 */
package ticketnew.android.user.ui;

import ticketnew.android.user.R;
import ticketnew.android.user.core.api.Callback;
import ticketnew.android.user.core.api.GuardManager;
import ticketnew.android.user.model.VerificationModel;
import ticketnew.android.user.util.ToastUtil;
import ticketnew.android.user.ui.widget.LoginEditText;

class VerificationCodeCallback implements Callback<VerificationModel> {
    final SendCodeClickListener owner;

    VerificationCodeCallback(SendCodeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(VerificationModel data) {
        owner.fragment.dismissProgressDialog();
        // A successful response still counts as a failure unless mobileSent is true; only then
        // does the account field start its resend countdown.
        if (data.mobileSent) {
            ToastUtil.showToast(R.string.login_verifycode_sent);
            owner.fragment.mAccountView.sendVerifyCode(LoginEditText.VERIFICATION_CODE_TIME_MOIBLE);
        } else {
            ToastUtil.showToast(R.string.loing_verifcode_sent_fail);
        }
    }

    @Override
    public void onError(int status, String message) {
        owner.fragment.dismissProgressDialog();
        // The failure toast appears only when GuardManager does not recognize the status.
        boolean isKnownError = GuardManager.getInstance().check(status, message);
        if (!isKnownError) {
            ToastUtil.showToast(R.string.loing_verifcode_sent_fail);
        }
    }
}
