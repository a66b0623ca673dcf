/*
 * Handles the send-code reply on the sign-up screen and carries the account and password on to the
 * verify page. Success passes mobileSent, while codes 30016 and 30017 pass false. The guard check
 * result is ignored, so no toast follows an error.
 */
package ticketnew.android.user.ui;

import ticketnew.android.user.core.api.Callback;
import ticketnew.android.user.core.api.GuardManager;
import ticketnew.android.user.model.VerificationModel;

class SignUpVerificationCallback implements Callback<VerificationModel> {

    final SignUpActivity activity;
    final String account;
    final String pwd;

    SignUpVerificationCallback(SignUpActivity activity, String account, String pwd) {
        this.activity = activity;
        this.account = account;
        this.pwd = pwd;
    }

    @Override
    public void onSuccess(VerificationModel model) {
        activity.dismissProgressDialog();
        activity.nav2VerifyPage(account, pwd, model.mobileSent);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        activity.dismissProgressDialog();
        if (errorCode == 30016 || errorCode == 30017) {
            activity.nav2VerifyPage(account, pwd,false);
        }
        GuardManager.getInstance().check(errorCode, errorMsg);
    }
}
