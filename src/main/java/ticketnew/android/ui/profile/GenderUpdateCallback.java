/*
 * Handles the server reply to a gender change made from ProfileDetailActivity. A true result flag
 * stores the chosen code in the profile's sex field, refreshes the screen, saves the profile
 * through UserManager and shows a success toast. A false flag takes the onError path and its
 * failure toast.
 */
package ticketnew.android.ui.profile;

import ticketnew.android.ui.R;
import ticketnew.android.user.UserManager;
import ticketnew.android.user.util.ToastUtil;
import ticketnew.android.user.core.api.Callback;
import ticketnew.android.user.model.BindResultModel;

class GenderUpdateCallback implements Callback<BindResultModel> {

    final ProfileDetailActivity activity;
    final int gender;

    GenderUpdateCallback(ProfileDetailActivity activity, int gender) {
        this.activity = activity;
        this.gender = gender;
    }

    @Override
    public void onSuccess(BindResultModel result) {
        activity.dismissProgressDialog();
        if (result.result) {
            activity.mUserProfile.sex = gender;
            // updateProfile runs after sex is set, so the refreshed screen shows the new gender.
            activity.updateProfile();
            UserManager.getInstance().saveUserProfile(activity.mUserProfile);
            ToastUtil.showToast(R.string.profile_change_gender_success);
        } else {
            onError(0, "");
        }
    }

    @Override
    public void onError(int code, String message) {
        activity.dismissProgressDialog();
        ToastUtil.showToast(R.string.profile_change_gender_fail);
    }
}
