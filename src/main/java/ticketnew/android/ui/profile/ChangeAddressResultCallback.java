/*
 * Finishes an address update request for ChangeAddressActivity. When the result flag is true, the
 * activity's profile goes back to the caller under the "user_profile" extra with RESULT_OK. The
 * profile is then saved through UserManager and the screen closes. A false flag or an error keeps
 * the screen open and shows a failure toast.
 */
package ticketnew.android.ui.profile;

import android.app.Activity;
import android.content.Intent;

import ticketnew.android.ui.R;
import ticketnew.android.user.UserManager;
import ticketnew.android.user.util.ToastUtil;
import ticketnew.android.user.core.api.Callback;
import ticketnew.android.user.model.BindResultModel;

class ChangeAddressResultCallback implements Callback<BindResultModel> {

    final ChangeAddressActivity activity;

    ChangeAddressResultCallback(ChangeAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BindResultModel result) {
        activity.dismissProgressDialog();
        if (result.result) {
            Intent intent = new Intent();
            intent.putExtra("user_profile", activity.mUserProfile);
            // setResult must come before finish, or the calling screen would not receive the
            // updated profile.
            activity.setResult(Activity.RESULT_OK, intent);

            ToastUtil.showToast(R.string.profile_change_address_success);

            UserManager.getInstance().saveUserProfile(activity.mUserProfile);
            activity.finish();
        } else {
            ToastUtil.showToast(R.string.profile_change_address_fail);
        }
    }

    @Override
    public void onError(int code, String message) {
        activity.dismissProgressDialog();
        ToastUtil.showToast(R.string.profile_change_address_fail);
    }
}
