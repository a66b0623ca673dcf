/*
 * Finishes a name update request for ChangeNameActivity. When the result flag is true, the
 * activity's profile is returned with RESULT_OK, saved through UserManager, and the screen closes.
 * A false flag or an error leaves the screen open with a failure toast.
 */
package ticketnew.android.ui.profile;

import android.app.Activity;
import android.content.Intent;

import ticketnew.android.ui.R;
import ticketnew.android.user.UserManager;
import ticketnew.android.user.util.ToastUtil;
import ticketnew.android.user.core.api.Callback;
import ticketnew.android.user.model.BindResultModel;

class ChangeNameResultCallback implements Callback<BindResultModel> {

    final ChangeNameActivity activity;

    ChangeNameResultCallback(ChangeNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BindResultModel result) {
        activity.dismissProgressDialog();
        if (result.result) {
            Intent intent = new Intent();
            // The extra key here is "profile", while the address callback uses "user_profile", so
            // each caller must read the key that matches its screen.
            intent.putExtra("profile", activity.mUserProfile);
            // setResult is called before finish so the result reaches the caller.
            activity.setResult(Activity.RESULT_OK, intent);

            ToastUtil.showToast(R.string.profile_change_name_success);

            UserManager.getInstance().saveUserProfile(activity.mUserProfile);
            activity.finish();
        } else {
            ToastUtil.showToast(R.string.profile_change_name_fail);
        }
    }

    @Override
    public void onError(int code, String message) {
        activity.dismissProgressDialog();
        ToastUtil.showToast(R.string.profile_change_name_fail);
    }
}
