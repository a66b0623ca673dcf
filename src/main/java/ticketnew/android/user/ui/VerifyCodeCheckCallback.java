/*
 * Handles a verification-code check reply on the verify screen. When either the email or the
 * mobile is verified, the code is saved in the chain model. The flow then moves to new-mobile
 * input for the change-mobile scene, or to password input for any other scene. If neither flag is
 * set nothing happens, and errors go only to the guard check.
 */
package ticketnew.android.user.ui;

import ticketnew.android.user.core.api.Callback;
import ticketnew.android.user.core.api.GuardManager;
import ticketnew.android.user.model.VerificationModel;
import ticketnew.android.user.model.LoginChainModel;

class VerifyCodeCheckCallback implements Callback<VerificationModel> {

    final VerifyActivity activity;
    final String verificationCode;

    VerifyCodeCheckCallback(VerifyActivity activity, String verificationCode) {
        this.activity = activity;
        this.verificationCode = verificationCode;
    }

    @Override
    public void onSuccess(VerificationModel model) {
        activity.dismissProgressDialog();
        if (model.emailVerified || model.mobileVerified) {
            // scene 8: changing the bound mobile number
            if (activity.mChainModel.scene == LoginChainModel.SCENE_CHANGE_MOBILE) {
                activity.mChainModel.verificationCode = verificationCode;
                activity.nav2InputNewMobile();
            } else {
                activity.mChainModel.verificationCode = verificationCode;
                activity.nav2InputPwd();
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        activity.dismissProgressDialog();
        // The check result is ignored, so a failed check shows no toast from here.
        GuardManager.getInstance().check(errorCode, errorMsg);
    }
}
