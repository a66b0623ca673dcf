/*
 * Once the code-send step reports back, records in the chain model whether any code went out and
 * opens VerifyActivity with a copy of the model.
 */
package ticketnew.android.user.ui;

import android.content.Intent;

import ticketnew.android.user.util.Validator;
import ticketnew.android.user.model.LoginChainModel;

/** 验证码已发送结果处理
 */
class CodeSentNavigator implements AccountInputActivity.ResultCallback2 {

    final AccountInputActivity activity;
    final LoginChainModel loginModel;

    CodeSentNavigator(AccountInputActivity activity, LoginChainModel loginModel) {
        this.activity = activity;
        this.loginModel = loginModel;
    }


    @Override
    public void onResult(boolean emailSent, boolean mobileSent) {
        // Either channel counts, so emailSent true with mobileSent false still sets
        // verificationCodeSent to true.
        loginModel.verificationCodeSent = (mobileSent || emailSent);
        // Here finished is false, while the send-code callbacks set it to true before their own
        // jump to verification.
        loginModel.finished = false;

        Validator.hideKeyboard(activity);
        Intent verifyIntent = new Intent(activity, VerifyActivity.class);
        // The extra holds loginModel.copy() rather than the shared model instance.
        verifyIntent.putExtra("bundle_key_chain", loginModel.copy());
        activity.startActivity(verifyIntent);
    }
}
