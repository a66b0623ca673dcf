/*
 * Handles the send-code reply after a new mobile number is entered. On success it copies
 * mobileSent and the new number into the shared LoginChainModel, marks the model finished and
 * opens the verify page. Error codes 30016 and 30017 take the same path with the sent flag set to
 * false.
 */
package ticketnew.android.user.ui;

import ticketnew.android.user.R;
import ticketnew.android.user.util.ToastUtil;
import ticketnew.android.user.core.api.Callback;
import ticketnew.android.user.core.api.GuardManager;
import ticketnew.android.user.model.LoginChainModel;
import ticketnew.android.user.model.VerificationModel;

class AccountInputVerificationCallback implements Callback<VerificationModel> {

    final AccountInputActivity activity;
    final LoginChainModel chainModel;
    final String newMobile;

    AccountInputVerificationCallback(AccountInputActivity activity, LoginChainModel chainModel, String newMobile) {
        this.activity = activity;
        this.chainModel = chainModel;
        this.newMobile = newMobile;
    }

    @Override
    public void onSuccess(VerificationModel model) {
        activity.dismissProgressDialog();
        chainModel.verificationCodeSent = model.mobileSent;
        chainModel.newMobile = newMobile;
        chainModel.finished = true;
        activity.jump2VerifyPage(chainModel);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        activity.dismissProgressDialog();
        if (errorCode == 30016 || errorCode == 30017) {
            chainModel.verificationCodeSent = false;
            chainModel.newMobile = newMobile;
            chainModel.finished = true;
            activity.jump2VerifyPage(chainModel);
        }
        // Every error, the two codes above included, then goes through the guard check. A generic
        // toast follows only when the check returns false.
        if (!GuardManager.getInstance().check(errorCode, errorMsg)) {
            ToastUtil.showToast(R.string.common_error);
        }
    }
}
