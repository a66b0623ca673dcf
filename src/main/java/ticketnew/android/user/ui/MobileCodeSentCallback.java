/*
 * Handles the reply to a mobile code request from AccountInputActivity. On success it writes the
 * mobile, whether a code actually went out, and finished=true into the shared chain model, then
 * jumps to the verify page. Errors 30016 and 30017 make the same jump with the sent flag false.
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
class MobileCodeSentCallback implements Callback<VerificationModel> {
    final AccountInputActivity activity;
    final LoginChainModel loginModel;
    final String mobile;

    MobileCodeSentCallback(AccountInputActivity activity, LoginChainModel loginModel, String mobile) {
        this.activity = activity;
        this.loginModel = loginModel;
        this.mobile = mobile;
    }

    @Override
    public void onSuccess(VerificationModel verificationModel) {
        activity.dismissProgressDialog();
        // The flag comes from the reply's mobileSent, so a success without a sent code still
        // reaches the verify page with false.
        loginModel.verificationCodeSent = verificationModel.mobileSent;
        loginModel.mobile = mobile;
        loginModel.finished = true;
        activity.jump2VerifyPage(loginModel);
    }

    @Override
    public void onError(int i, String message) {
        activity.dismissProgressDialog();
        if (i == 30016
                || i == 30017) {
            //验证码未发送,仍跳转到验证页面
            loginModel.verificationCodeSent = false;
            loginModel.mobile = mobile;
            loginModel.finished = true;
            activity.jump2VerifyPage(loginModel);
        }
        // This runs for every error, including 30016 and 30017 after their jump, so those can also
        // show common_error unless GuardManager.check returns true.
        if (!GuardManager.getInstance().check(i, message)) {
            ToastUtil.showToast(R.string.common_error);
        }
    }
}
