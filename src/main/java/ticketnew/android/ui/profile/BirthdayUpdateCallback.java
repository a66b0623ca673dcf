/*
 * Handles the server reply to a birthday change made from ProfileDetailActivity. The new timestamp
 * and its display text are held until the reply arrives. Only a reply whose result flag is true
 * writes them into the activity's profile, the birthday row and UserManager's saved copy. A false
 * flag or an error ends in the same failure toast.
 */
package ticketnew.android.ui.profile;

import ticketnew.android.ui.R;
import ticketnew.android.user.UserManager;
import ticketnew.android.user.util.ToastUtil;
import ticketnew.android.user.core.api.Callback;
import ticketnew.android.user.model.BindResultModel;

class BirthdayUpdateCallback implements Callback<BindResultModel> {

    final ProfileDetailActivity activity;
    final long birthday;
    final String birthdayText;

    BirthdayUpdateCallback(ProfileDetailActivity activity, long birthday, String birthdayText) {
        this.activity = activity;
        this.birthday = birthday;
        this.birthdayText = birthdayText;
    }

    @Override
    public void onSuccess(BindResultModel result) {
        // The progress dialog is dismissed first on every path, so it never stays up after the
        // request ends.
        activity.dismissProgressDialog();
        if (result.result) {
            activity.mUserProfile.birthday = birthday;
            activity.mProfileBirthdayView.setSubTile(birthdayText);

            UserManager.getInstance().saveUserProfile(activity.mUserProfile);
            ToastUtil.showToast(R.string.profile_change_birthday_success);
        } else {
            // A false result flag is sent through onError, which ignores its arguments, so the
            // failure handling lives in one place.
            onError(0, "");
        }
    }

    @Override
    public void onError(int code, String message) {
        activity.dismissProgressDialog();
        ToastUtil.showToast(R.string.profile_change_birthday_fail);
    }
}
