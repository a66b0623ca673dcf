/*
 * Handles a password change reply on the account input screen, closing the progress dialog first.
 * A true result starts the login screen through LoginActivity.startForBack and then shows the
 * success toast. A false result, or an error the guard check returns false for, shows the failure
 * toast.
 */
package ticketnew.android.user.ui;

import ticketnew.android.user.R;
import ticketnew.android.user.util.ToastUtil;
import ticketnew.android.user.core.api.Callback;
import ticketnew.android.user.core.api.GuardManager;
import ticketnew.android.user.model.ChangePwdModel;

class ChangePwdBackCallback implements Callback<ChangePwdModel> {

    final AccountInputActivity activity;

    ChangePwdBackCallback(AccountInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ChangePwdModel changePwdResultModel) {
        activity.dismissProgressDialog();
        if (changePwdResultModel.result) {
            LoginActivity.startForBack(activity);
            ToastUtil.showToast(R.string.password_modify_success);
        } else {
            ToastUtil.showToast(R.string.password_modify_fail);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        activity.dismissProgressDialog();
        if (!GuardManager.getInstance().check(errorCode, errorMsg)) {
            ToastUtil.showToast(R.string.password_modify_fail);
        }
    }
}
