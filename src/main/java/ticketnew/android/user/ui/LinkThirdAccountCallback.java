/*
 * Handles the reply to linking a Google or Facebook account from BindActivity. On a true result it
 * puts the SDK login info into the matching field of the activity's profile, saves that profile
 * through UserManager, and finishes via finishOnSuccess. A false result, error 1024 or any other
 * error only shows a toast and leaves the activity open.
 */
package ticketnew.android.user.ui;

import ticketnew.android.user.R;
import ticketnew.android.user.UserManager;
import ticketnew.android.user.auth.SDKLoginInfo;
import ticketnew.android.user.util.ToastUtil;
import ticketnew.android.user.core.api.Callback;
import ticketnew.android.user.core.api.GuardManager;
import ticketnew.android.user.model.BindResultModel;
import ticketnew.android.user.model.UserProfileImpl;
import ticketnew.android.user.auth.BaseAuthActivity;

/**
 * 关联第三方账号结果
 */
class LinkThirdAccountCallback implements Callback<BindResultModel> {

    final BindActivity activity;
    final SDKLoginInfo sdkLoginInfo;

    LinkThirdAccountCallback(BindActivity activity, SDKLoginInfo sdkLoginInfo) {
        this.activity = activity;
        this.sdkLoginInfo = sdkLoginInfo;
    }

    @Override
    public void onSuccess(BindResultModel result) {
        activity.dismissProgressDialog();
        // onSuccess can still carry result == false, and that case is handled as a failed link
        // with no profile change.
        if (!result.result) {
            //未成功
            ToastUtil.showToast(R.string.link_third_account_error);
        } else {
            ToastUtil.showToast(R.string.link_third_account_success);

            // Only a UserProfileImpl gets the new info. Another profile type, or a login type
            // other than GOOGLE or FACEBOOK, is still saved unchanged and the activity still
            // finishes.
            if (sdkLoginInfo.loginType == BaseAuthActivity.GOOGLE) {
                if (activity.mProfile instanceof UserProfileImpl) {
                    ((UserProfileImpl) activity.mProfile).googleUserDTO = sdkLoginInfo;
                }
            } else if (sdkLoginInfo.loginType == BaseAuthActivity.FACEBOOK) {
                if (activity.mProfile instanceof UserProfileImpl) {
                    ((UserProfileImpl) activity.mProfile).facebookUserDTO = sdkLoginInfo;
                }
            }

            //更新本地用户信息
            UserManager.getInstance().saveUserProfile(activity.mProfile);

            activity.finishOnSuccess();
        }
    }

    @Override
    public void onError(int errorCode, String msg) {
        activity.dismissProgressDialog();
        if (errorCode == 1024) {
            //该第三方账号已被绑定
            if (sdkLoginInfo.loginType == BaseAuthActivity.GOOGLE) {
                ToastUtil.showToast(R.string.bind_google_account_exist);
            } else {
                ToastUtil.showToast(R.string.bind_fb_account_exists);
            }
        } else {
            // The fallback toast shows only when GuardManager.check returns false.
            if (!GuardManager.getInstance().check(errorCode, msg)) {
                ToastUtil.showToast(R.string.link_third_account_error);
            }
        }
    }
}
