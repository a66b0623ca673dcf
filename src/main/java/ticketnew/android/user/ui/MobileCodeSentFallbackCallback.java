/*
 * Handles a mobile code reply the same way as MobileCodeSentCallback. It writes the mobile, the
 * reply's mobileSent flag and finished=true into the chain model and opens the verify page. It
 * also makes that jump with the flag false for errors 30016 and 30017.
 */
package ticketnew.android.user.ui;

import ticketnew.android.user.R;
import ticketnew.android.user.util.ToastUtil;
import ticketnew.android.user.core.api.Callback;
import ticketnew.android.user.core.api.GuardManager;
import ticketnew.android.user.model.LoginChainModel;
import ticketnew.android.user.model.VerificationModel;

/**
 * 手机验证码发送结果
 */
class MobileCodeSentFallbackCallback implements Callback<VerificationModel> {

    final AccountInputActivity activity;
    final String mobile;
    final LoginChainModel loginModel;

    MobileCodeSentFallbackCallback(AccountInputActivity activity, LoginChainModel loginModel, String mobile) {
        this.activity = activity;
        this.loginModel = loginModel;
        this.mobile = mobile;
    }

    @Override
    public void onSuccess(VerificationModel verificationModel) {
        activity.dismissProgressDialog();
        // Success does not mean delivery, because mobileSent false is carried into the model as
        // is.
        loginModel.verificationCodeSent = verificationModel.mobileSent;
        loginModel.mobile = mobile;
        loginModel.finished = true;
        activity.jump2VerifyPage(loginModel);
    }

    @Override
    public void onError(int errCode, String message) {
        activity.dismissProgressDialog();
        // These two codes still go to verification. Other codes leave the user on the input page
        // with only a toast.
        if (errCode == 30016
                || errCode == 30017) {
            //验证码未发送,仍跳转到验证页面
            loginModel.verificationCodeSent = false;
            loginModel.mobile = mobile;
            loginModel.finished = true;
            activity.jump2VerifyPage(loginModel);
        }
        // GuardManager.check runs for every error, so the two jump codes can toast as well.
        if (!GuardManager.getInstance().check(errCode, message)) {
            ToastUtil.showToast(R.string.common_error);
        }
    }
}
