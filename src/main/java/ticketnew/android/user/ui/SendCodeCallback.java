/*
 * Handles the reply to a code request made with both a mobile and an email. It stores both values,
 * the mobileSent flag and finished=true into the shared chain model, then jumps to the verify
 * page. Errors 30016 and 30017 make the same jump with the sent flag false, while other errors
 * only toast.
 */
package ticketnew.android.user.ui;

import ticketnew.android.user.R;
import ticketnew.android.user.util.ToastUtil;
import ticketnew.android.user.core.api.Callback;
import ticketnew.android.user.core.api.GuardManager;
import ticketnew.android.user.model.LoginChainModel;
import ticketnew.android.user.model.VerificationModel;

/**
 * 发送验证码
 */
class SendCodeCallback implements Callback<VerificationModel> {

    final AccountInputActivity activity;
    final LoginChainModel loginModel;
    final String mobile;
    final String email;

    SendCodeCallback(AccountInputActivity activity, LoginChainModel loginModel, String mobile, String email) {
        this.activity = activity;
        this.loginModel = loginModel;
        this.mobile = mobile;
        this.email = email;
    }

    @Override
    public void onSuccess(VerificationModel verificationModel) {
        activity.dismissProgressDialog();
        // Only mobileSent is read, so an email-only delivery leaves verificationCodeSent false.
        loginModel.verificationCodeSent = verificationModel.mobileSent;
        loginModel.mobile = mobile;
        // Unlike the two mobile-only callbacks, this one also overwrites the model's email.
        loginModel.email = email;
        loginModel.finished = true;
        activity.jump2VerifyPage(loginModel);
    }

    @Override
    public void onError(int code, String message) {
        activity.dismissProgressDialog();
        if (code == 30016
                || code == 30017) {
            //验证码未发送,仍跳转到验证页面
            loginModel.verificationCodeSent = false;
            loginModel.mobile = mobile;
            loginModel.email = email;
            loginModel.finished = true;
            activity.jump2VerifyPage(loginModel);
        }

        // This runs after the 30016/30017 jump too, so those codes can show common_error unless
        // GuardManager.check returns true.
        if (!GuardManager.getInstance().check(code, message)) {
            ToastUtil.showToast(R.string.common_error);
        }
    }
}
