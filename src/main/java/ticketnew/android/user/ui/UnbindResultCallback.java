/*
 * Handles the reply to removing a Facebook or Google link from BindActivity. A true result clears
 * the matching SDK info field on the activity's profile and then finishes through finishOnSuccess.
 * A false result or an error only shows unbind_fail.
 */
package ticketnew.android.user.ui;

import ticketnew.android.user.R;
import ticketnew.android.user.util.ToastUtil;
import ticketnew.android.user.core.UserProfile;
import ticketnew.android.user.core.api.Callback;
import ticketnew.android.user.core.api.GuardManager;
import ticketnew.android.user.model.BindResultModel;
import ticketnew.android.user.model.UserProfileImpl;

class UnbindResultCallback implements Callback<BindResultModel> {

    final BindActivity activity;
    final UserProfile.ThirdAccountInfo thirdAccountInfo;

    UnbindResultCallback(BindActivity activity, UserProfile.ThirdAccountInfo thirdAccountInfo) {
        this.activity = activity;
        this.thirdAccountInfo = thirdAccountInfo;
    }

    @Override
    public void onSuccess(BindResultModel result) {
        activity.dismissProgressDialog();
        if (result.result) {
            ToastUtil.showToast(R.string.unbind_success);
            // Only a UserProfileImpl has its field cleared. Any other account type string leaves
            // the profile as is, but the activity still finishes.
            if (thirdAccountInfo.accountType() == "FACEBOOK") {
                if (activity.mProfile instanceof UserProfileImpl) {
                    ((UserProfileImpl) activity.mProfile).facebookUserDTO = null;
                }
            } else if (thirdAccountInfo.accountType() == "GOOGLE") {
                if (activity.mProfile instanceof UserProfileImpl) {
                    ((UserProfileImpl) activity.mProfile).googleUserDTO = null;
                }
            }
            // Unlike the link callback, this one does not call UserManager.saveUserProfile before
            // finishing.
            activity.finishOnSuccess();
        } else {
            ToastUtil.showToast(R.string.unbind_fail);
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        activity.dismissProgressDialog();
        // The unbind_fail toast shows only when GuardManager.check returns false.
        if (!GuardManager.getInstance().check(errorCode, message)) {
            ToastUtil.showToast(R.string.unbind_fail);
        }
    }
}
