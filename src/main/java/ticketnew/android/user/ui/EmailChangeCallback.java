/*
 * Handles the reply to an email binding request on the account input screen. After the progress
 * dialog closes, a true result shows the link-success toast and passes the email to
 * onEmailChangeSucess. A false result, or an error the guard check returns false for, shows the
 * link-error toast.
 */
package ticketnew.android.user.ui;

import ticketnew.android.user.R;
import ticketnew.android.user.util.ToastUtil;
import ticketnew.android.user.core.api.Callback;
import ticketnew.android.user.core.api.GuardManager;
import ticketnew.android.user.model.BindResultModel;

class EmailChangeCallback implements Callback<BindResultModel> {

    final AccountInputActivity activity;
    /**
     * The address sent in the request, handed back to the activity only on success.
     */
    final String email;

    EmailChangeCallback(AccountInputActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void onSuccess(BindResultModel bindResultModel) {
        activity.dismissProgressDialog();
        if (bindResultModel.result) {
            ToastUtil.showToast(R.string.link_third_account_success);
            activity.onEmailChangeSucess(email);
        } else {
            ToastUtil.showToast(R.string.link_third_account_error);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        activity.dismissProgressDialog();
        if (!GuardManager.getInstance().check(errorCode, errorMessage)) {
            ToastUtil.showToast(R.string.link_third_account_error);
        }
    }
}
