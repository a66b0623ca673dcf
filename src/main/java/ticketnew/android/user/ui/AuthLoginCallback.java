/*
 * Handles the server reply to a third-party auth login started from AuthLoginActivity. A non-empty
 * session finishes the login: the auth header, profile and token/session go to UserManager, then
 * the activity closes. An empty session leads to one of two email steps, chosen by whether the
 * reply carries an email. Error 30012 leads to unBindEmail, and any other error shows a toast and
 * signals login failure.
 */
package ticketnew.android.user.ui;

import android.text.TextUtils;

import ticketnew.android.user.R;
import ticketnew.android.user.UserManager;
import ticketnew.android.user.util.ToastUtil;
import ticketnew.android.user.core.api.Callback;
import ticketnew.android.user.core.api.GuardManager;
import ticketnew.android.user.model.LoginChainModel;
import ticketnew.android.user.model.LoginModel;

class AuthLoginCallback implements Callback<LoginModel> {

    final AuthLoginActivity activity;
    final LoginChainModel loginModel;

    AuthLoginCallback(AuthLoginActivity activity, LoginChainModel loginModel) {
        this.activity = activity;
        this.loginModel = loginModel;

    }

    @Override
    public void onSuccess(LoginModel authLoginModel) {
        //登录成功
        activity.dismissProgressDialog();
        // The session alone decides success, so a reply with a token but an empty session still
        // takes the email branch.
        String sessionID = authLoginModel.session;
        String token = authLoginModel.token;
        if (!TextUtils.isEmpty(sessionID)) {

            // The header is built from the chain model's thirdUrl, not from anything in the reply.
            UserManager.saveAuthHeader(loginModel.thirdUrl);

            UserManager.getInstance().saveUserProfile(authLoginModel.userProfileDTO);
            UserManager.getInstance().onLoginSuccess(token, sessionID);

            ToastUtil.showToast(R.string.login_success);
            activity.finish();
        } else {
            if (TextUtils.isEmpty(authLoginModel.email)) {
                //未绑定邮箱,需要绑定邮箱
                activity.unBindEmail(loginModel);
            } else {
                //邮箱已经绑定过,弹出绑定邮箱对话框
                activity.showAuthBindEmailDialog(loginModel, authLoginModel.mobile,
                        authLoginModel.mobileVerified);

            }
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        activity.dismissProgressDialog();

        // This code reuses the same unBindEmail path as an email-less reply, and it skips both the
        // failure toast and onLoginFail.
        if (30012 == errorCode) {
            activity.unBindEmail(loginModel);
        } else {
            // The toast shows only when GuardManager.check returns false, but onLoginFail runs
            // either way.
            if (!GuardManager.getInstance().check(errorCode, message)) {
                ToastUtil.showToast(R.string.login_fail);
            }
            UserManager.getInstance().onLoginFail();
        }
    }
}
