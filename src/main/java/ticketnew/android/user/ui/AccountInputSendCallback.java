/*
 * Handles the reply to a send-code request from the account input screen, closing the progress
 * dialog on both paths. On success it passes the two sent flags to the activity's ResultCallback2.
 * Error codes 30016 and 30017 report both flags as false.
 */
package ticketnew.android.user.ui;

import ticketnew.android.user.R;
import ticketnew.android.user.util.ToastUtil;
import ticketnew.android.user.core.api.Callback;
import ticketnew.android.user.core.api.GuardManager;
import ticketnew.android.user.model.VerificationModel;

class AccountInputSendCallback implements Callback<VerificationModel> {

    final AccountInputActivity activity;
    final AccountInputActivity.ResultCallback2 listener;

    AccountInputSendCallback(AccountInputActivity activity, AccountInputActivity.ResultCallback2 listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onSuccess(VerificationModel model) {
        activity.dismissProgressDialog();
        listener.onResult(model.emailSent, model.mobileSent);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        activity.dismissProgressDialog();
        if (errorCode == 30016 || errorCode == 30017) {
            listener.onResult(false, false);
        }
        // This runs for every error, 30016 and 30017 included. Those codes can therefore notify
        // the listener and also show the generic toast.
        if (!GuardManager.getInstance().check(errorCode, errorMsg)) {
            ToastUtil.showToast(R.string.common_error);
        }
    }
}
