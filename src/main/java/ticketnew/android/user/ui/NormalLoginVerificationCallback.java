/*
 * Handles the send-code reply on the normal login fragment and carries the mobile and password on
 * to the verify page. Success navigates with mobileSent, while codes 30016 and 30017 navigate with
 * false. Every error goes to the guard check, whose result is ignored, so no toast is shown here.
 */
package ticketnew.android.user.ui;

import ticketnew.android.user.core.api.Callback;
import ticketnew.android.user.core.api.GuardManager;
import ticketnew.android.user.model.VerificationModel;

class NormalLoginVerificationCallback implements Callback<VerificationModel> {

    final NormalLoginFragment fragment;
    final String mobile;
    final String pwd;

    NormalLoginVerificationCallback(NormalLoginFragment fragment, String mobile, String pwd) {
        this.fragment = fragment;
        this.mobile = mobile;
        this.pwd = pwd;
    }

    @Override
    public void onSuccess(VerificationModel model) {
        fragment.finishLoadingState();
        fragment.nav2VerifyPage(mobile, pwd, model.mobileSent);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        fragment.finishLoadingState();
        if (errorCode == 30016 || errorCode == 30017) {
            fragment.nav2VerifyPage(mobile, pwd, false);
        }
        GuardManager.getInstance().check(errorCode, errorMsg);
    }
}
