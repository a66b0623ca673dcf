/*
 * Base class for screens that log in through an external auth SDK. When BaseAuthActivity reports
 * success, the SDK's user data is packed into a LoginChainModel and sent to AccountApi.authLogin
 * through mLoginService. AuthLoginCallback can then call showAuthBindEmailDialog, whose two
 * buttons lead to bindEmail or unBindEmail. Each of these sets verificationType and pageScene on
 * the model and hands it to AccountInputActivity or VerifyActivity.
 */
package ticketnew.android.user.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;

import ticketnew.android.user.R;
import ticketnew.android.user.auth.BaseAuthActivity;
import ticketnew.android.user.auth.SDKLoginInfo;
import ticketnew.android.user.business.LoginServiceImpl;
import ticketnew.android.user.core.api.AccountApi;
import ticketnew.android.user.model.LoginChainModel;
import ticketnew.android.user.util.ToastUtil;
import ticketnew.android.user.util.Validator;
import ticketnew.android.utils.LogUtils;
import ticketnew.android.user.model.VerificationModel;

/**
 * 提供三方验证登录封装
 */
public abstract class AuthLoginActivity extends BaseAuthActivity {
    
    protected AccountApi mLoginService;
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoginService = new LoginServiceImpl();
    }

    @Override
    protected void onAuthSucess(@NonNull SDKLoginInfo sdkInfo) {
        LogUtils.logDebug("AuthLogin", "link result: uid:" + sdkInfo.userId() + "  email:" + sdkInfo.email() + " fist_name:"
                + sdkInfo.firstName + " last_name:" + sdkInfo.lastName + " url:" + sdkInfo.avatar
        );
        // The model carries the SDK's id, account type, email and name, which requestLogin later
        // reads back as thirdId, thirdType, email and thirdName.
        LoginChainModel chainModel = LoginChainModel.createForBindFb(sdkInfo.userId(), sdkInfo.accountType(), sdkInfo.email(), sdkInfo.name());
        requestLogin(chainModel);
    }

    protected void testThirdLogin() {
        SDKLoginInfo sdkInfo = new SDKLoginInfo();
        sdkInfo.thirdUserEmail = "tester@mail.example";
        sdkInfo.loginType = FACEBOOK;
        sdkInfo.thirdUserId = "23i982398jksjkjkds898928989";

        LoginChainModel chainModel = LoginChainModel.createForBindFb(sdkInfo.userId(), sdkInfo.accountType(), sdkInfo.email(), sdkInfo.firstName());
        requestLogin(chainModel);
    }

    @Override
    protected void onAuthFail(int errCode) {
        ToastUtil.showToast(R.string.login_fail);
    }


    /**
     * 三方登录请求
     */
    private void requestLogin(final LoginChainModel chainModel) {
        showProgressDialog();
        mLoginService.authLogin(chainModel.thirdId, chainModel.thirdType,
                chainModel.email, chainModel.thirdName, new AuthLoginCallback(this, chainModel));
    }
    
    final void showAuthBindEmailDialog(LoginChainModel chainModel, String mobile, boolean needVerifyCode) {
        // Returns early when the activity is finishing, so no dialog is built for a screen that is
        // closing. The message shows the email only in masked form.
        if (isFinishing()) return;
        String tips = getString(R.string.dialog_auth_bind_email_message, Validator.maskEmail(chainModel.email));
        new AlertDialog.Builder(this, R.style.Theme_CommonDialog_Alert)
                .setMessage(tips)
                .setNegativeButton(R.string.dialog_negtive, new UnbindEmailClickListener(this, chainModel))
                .setPositiveButton(R.string.dialog_positive, new BindEmailClickListener(this, chainModel, mobile, needVerifyCode))
                .show();
    }
    
    final void bindEmail(LoginChainModel chainModel, String mobile, boolean needVerifyCode) {
        chainModel.mobile = mobile;
        chainModel.verificationType = VerificationModel.THIRD_REGISTER;

        // Both paths use THIRD_REGISTER. Without needVerifyCode the user first enters a mobile in
        // AccountInputActivity; with it the flow goes straight to verification, with
        // verificationCodeAutoSent set.
        if (!needVerifyCode) { //输入电话号码验证
            chainModel.pageScene = LoginChainModel.PAGE_SCENE_INPUT_MOBILE;
            AccountInputActivity.startForInputMobile(this, chainModel);
        } else {
            chainModel.pageScene = LoginChainModel.PAGE_SCENE_VERIFICATION_CODE;
            chainModel.verificationCodeAutoSent = true;
            VerifyActivity.startForFbVerify(this, chainModel);
        }
    }
    
    final void unBindEmail(LoginChainModel chainModel) {
        // Declining the bind switches to the combined email and mobile entry page, with its own
        // verification type.
        chainModel.verificationType = VerificationModel.THIRD_REGISTER_UNBIND_EMAIL_MOBILE_NEW;
        chainModel.pageScene = LoginChainModel.PAGE_SCENE_INPUT_EMAIL_MOBILE;
        AccountInputActivity.startForInputEmailMobile(this, chainModel);
    }
}
