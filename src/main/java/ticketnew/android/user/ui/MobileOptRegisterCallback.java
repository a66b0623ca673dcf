/*
 * Handles the register reply for the mobile login fragment, and each path first ends the loading
 * state. A non-empty session counts as success: the profile and credentials are saved, a success
 * toast is shown, and the host activity is finished. An empty session is routed into onError,
 * which always cancels the login.
 */
package ticketnew.android.user.ui;

import android.text.TextUtils;

import ticketnew.android.user.R;
import ticketnew.android.user.UserManager;
import ticketnew.android.user.util.ToastUtil;
import ticketnew.android.user.core.api.Callback;
import ticketnew.android.user.core.api.GuardManager;
import ticketnew.android.user.model.RegisterModel;

class MobileOptRegisterCallback implements Callback<RegisterModel> {

    final MobileOptLoginFragment fragment;

    MobileOptRegisterCallback(MobileOptLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(RegisterModel registerModel) {
        fragment.finishLoadingState();
        String mobileLoginSession = registerModel.session;

        if (!TextUtils.isEmpty(mobileLoginSession)) {
            UserManager.getInstance().saveUserProfile(registerModel.userProfileDTO);
            UserManager.getInstance().saveCredentials(registerModel.token,mobileLoginSession);
            ToastUtil.showToast(R.string.login_success);
            // getActivity can be null once the fragment is detached, so finishing is skipped in
            // that case.
            if (fragment.isAdded()) {
                fragment.getActivity().finish();
            }
        } else {
            // Code 0 with an empty message passes through the same guard check as a server error.
            onError(0, "");
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        fragment.finishLoadingState();
        if (!GuardManager.getInstance().check(errorCode, errorMessage)) {
            ToastUtil.showToast(R.string.login_fail);
        }
        UserManager.getInstance().cancelLogin();
    }
}
