/*
 * Handles the reply to a change-mobile request on the verify screen. After the progress dialog
 * closes, a true result hands the requested number to onChangeMobileSuccess. A false result, or an
 * error the guard check returns false for, shows the change-mobile failure toast.
 */
package ticketnew.android.user.ui;

import ticketnew.android.user.R;
import ticketnew.android.user.util.ToastUtil;
import ticketnew.android.user.core.api.Callback;
import ticketnew.android.user.core.api.GuardManager;
import ticketnew.android.user.model.BindResultModel;

class ChangeMobileCallback implements Callback<BindResultModel> {

    final VerifyActivity activity;
    /**
     * The number sent in the request, kept so it can be reported on success.
     */
    final String mobile;

    ChangeMobileCallback(VerifyActivity activity, String mobile) {
        this.activity = activity;
        this.mobile = mobile;
    }

    @Override
    public void onSuccess(BindResultModel bindResultModel) {
        activity.dismissProgressDialog();
        if (bindResultModel.result) {
            activity.onChangeMobileSuccess(mobile);
        } else {
            ToastUtil.showToast(R.string.change_mobile_fail);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        activity.dismissProgressDialog();
        if (!GuardManager.getInstance().check(errorCode, errorMessage)) {
            ToastUtil.showToast(R.string.change_mobile_fail);
        }
    }
}
