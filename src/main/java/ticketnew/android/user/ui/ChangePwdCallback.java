/*
 * Handles a password change reply on the account input screen. It matches ChangePwdBackCallback
 * except on success, where it calls the activity's onChangePwdSucess instead of opening the login
 * screen. A false result, or an error the guard check returns false for, shows the password
 * failure toast.
 */
package ticketnew.android.user.ui;

import ticketnew.android.user.R;
import ticketnew.android.user.util.ToastUtil;
import ticketnew.android.user.core.api.Callback;
import ticketnew.android.user.core.api.GuardManager;
import ticketnew.android.user.model.ChangePwdModel;

class ChangePwdCallback implements Callback<ChangePwdModel> {

    final AccountInputActivity activity;

    ChangePwdCallback(AccountInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ChangePwdModel changePwdModel) {
        activity.dismissProgressDialog();
        if (changePwdModel.result) {
            activity.onChangePwdSucess();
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
