/*
 * Drives one screen of a multi-step account flow. The static starters put a LoginChainModel in the
 * intent under "bundle_key_chain", and parseExtras reads it back and sets up the inputs, tips and
 * title for its pageScene. onClick sends the submit button to a handler for that scene. Handlers
 * validate input, copy mLoginModel, set the next pageScene and a verificationType on the copy, and
 * call AccountApi through mLoginService. The callback objects then call the package-visible
 * methods such as jump2VerifyPage, showQAccountDialog, onEmailChangeSucess or onChangePwdSucess.
 */
package ticketnew.android.user.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import ticketnew.android.commonui.component.activity.BaseCoordinatorActivity;
import ticketnew.android.user.R;
import ticketnew.android.user.UserManager;
import ticketnew.android.user.business.LoginServiceImpl;
import ticketnew.android.user.core.UserProfile;
import ticketnew.android.user.core.api.AccountApi;
import ticketnew.android.user.model.LoginChainModel;
import ticketnew.android.user.model.UserProfileImpl;
import ticketnew.android.user.ui.widget.LoginEditText;
import ticketnew.android.user.util.ToastUtil;
import ticketnew.android.user.util.Validator;
import ticketnew.android.utils.LogUtils;
import ticketnew.android.user.model.VerificationModel;

/**
 * 账号、手机号、邮箱、密码输入统一页面
 */
public class AccountInputActivity extends BaseCoordinatorActivity implements View.OnClickListener {

    private static final String TAG = "AccountInputActivity";
    private LoginEditText mInputView;
    private Button mSubmitBtn;
    private TextView mTipsView;
    private LoginEditText mInputView1;

    /**
     * Writes pageScene into the model the caller passed before putting it in the intent, so the
     * caller's own object is changed as well.
     */
    public static void startForInputAccount(Activity context, LoginChainModel modelCopy) {
        Intent intent = new Intent(context, AccountInputActivity.class);
        modelCopy.pageScene = LoginChainModel.PAGE_SCENE_INPUT_ACCOUNT;
        intent.putExtra("bundle_key_chain", modelCopy);
        context.startActivity(intent);
    }

    public static void startForInputMobile(Activity context, LoginChainModel modelCopy) {
        Intent intent = new Intent(context, AccountInputActivity.class);
        modelCopy.pageScene = LoginChainModel.PAGE_SCENE_INPUT_MOBILE;
        intent.putExtra("bundle_key_chain", modelCopy);
        context.startActivity(intent);
    }

    public static void startForInputPwd(Activity context, LoginChainModel modelCopy) {
        Intent intent = new Intent(context, AccountInputActivity.class);
        modelCopy.pageScene = LoginChainModel.PAGE_SCENE_INPUT_PWD;
        intent.putExtra("bundle_key_chain", modelCopy);
        context.startActivity(intent);
    }

    /**
     * Unlike the other starters, this one leaves pageScene as the caller set it. A scene that no
     * onClick branch handles gets the default layout and a submit button that does nothing.
     */
    public static void startForInputActivity(Activity context, LoginChainModel model) {
        Intent intent = new Intent(context, AccountInputActivity.class);
        intent.putExtra("bundle_key_chain", model);
        context.startActivity(intent);
    }

    /**
     * Used by AuthLoginActivity.unBindEmail; like the others, it sets pageScene on the given model
     * itself.
     */
    public static void startForInputEmailMobile(Activity context, LoginChainModel model) {
        Intent intent = new Intent(context, AccountInputActivity.class);
        model.pageScene = LoginChainModel.PAGE_SCENE_INPUT_EMAIL_MOBILE;
        intent.putExtra("bundle_key_chain", model);
        context.startActivity(intent);
    }

    /**
     * Stays null until parseExtras runs. If the intent carries no model, the screen finishes
     * instead of using it.
     */
    LoginChainModel mLoginModel;
    int selectPos = 0;
    
    /**
     * Every request this screen sends goes through this object, so it must be set before any
     * submit handler runs.
     */
    private AccountApi mLoginService;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoginService = new LoginServiceImpl();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgot_pwd_layout;
    }

    @Override
    protected void initContentView(View v) {
        // The views are bound before parseExtras runs, because parseExtras writes hints, types,
        // text and visibility into them.
        mInputView = (LoginEditText) v.findViewById(R.id.activity_forgot_pwd_input_view);
        mInputView1 = (LoginEditText) v.findViewById(R.id.activity_forgot_pwd_input_view1);
        mTipsView = (TextView) v.findViewById(R.id.activity_forgot_tips);
        mSubmitBtn = (Button) v.findViewById(R.id.activity_forgot_conform_btn);
        mSubmitBtn.setOnClickListener(this);
        initTitleBar();
        parseExtras();
    }

    private void initTitleBar() {
        titlebar.setLeftButtonText(R.string.iconf_back);
        titlebar.setLeftButtonListener(new FinishClickListener(this));

    }

    @Override
    public void onClick(View v) {
        // Only the submit button registers this listener, so every click is routed by the current
        // pageScene. PAGE_SCENE_INPUT_EMAIL has no dedicated starter here and can arrive through
        // startForInputActivity.
        if (mLoginModel.pageScene == LoginChainModel.PAGE_SCENE_INPUT_ACCOUNT) {
            onAccountInputFinished();
        } else if (mLoginModel.pageScene == LoginChainModel.PAGE_SCENE_INPUT_MOBILE) {
            onMobileInputFinished();
        } else if (mLoginModel.pageScene == LoginChainModel.PAGE_SCENE_INPUT_PWD) {
            onPwdInputFinished();
        } else if (mLoginModel.pageScene == LoginChainModel.PAGE_SCENE_INPUT_EMAIL) {
            onEmailInputFinished();
        } else if (mLoginModel.pageScene == LoginChainModel.PAGE_SCENE_INPUT_EMAIL_MOBILE) {
            onEmailMobileInputFinished();
        }
    }

    private void parseExtras() {
        // When there are no extras, mLoginModel stays null. The check below then closes the screen
        // and returns, so no setup step reads a null model.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mLoginModel = (LoginChainModel) bundle.getSerializable("bundle_key_chain");
        }
        if (mLoginModel == null) {
            finish();
            return;
        }

        // In the change-mobile flow the field asks for the new number; any other flow gets the
        // generic mobile hint and title.
        if (mLoginModel.pageScene == LoginChainModel.PAGE_SCENE_INPUT_MOBILE) {//输入电话号码界面
            mInputView.setType(LoginEditText.TYPE_MOBILE);
            mTipsView.setVisibility(View.GONE);
            mSubmitBtn.setText(R.string.common_title_continue);
            if (mLoginModel.scene == LoginChainModel.SCENE_CHANGE_MOBILE) {
                mInputView.setHintText(getResources().getString(R.string.login_change_mobile_hint_enter_new_mobile));
                titlebar.setTitle(R.string.login_change_mobile_title);
            } else {
                mInputView.setHintText(getResources().getString(R.string.login_edittext_hint_mobile));
                titlebar.setTitle(R.string.common_title_enter_mobile);
            }
        } else if (mLoginModel.pageScene == LoginChainModel.PAGE_SCENE_INPUT_EMAIL_MOBILE) {//输入邮箱和电话号码页面
            mInputView.setType(LoginEditText.TYPE_MOBILE);
            mInputView1.setType(LoginEditText.TYPE_ACCOUNT);
            mInputView1.setVisibility(View.VISIBLE);
            mTipsView.setVisibility(View.GONE);
            mSubmitBtn.setText(R.string.common_title_continue);
            if (!TextUtils.isEmpty(mLoginModel.mobile)) {
                mInputView.setText(mLoginModel.mobile);
            }
            if (!TextUtils.isEmpty(mLoginModel.email)) {
                mInputView1.setText(mLoginModel.email);
            }
            mInputView.setHintText(getResources().getString(R.string.login_edittext_hint_mobile));
            mInputView1.setHintText(getResources().getString(R.string.login_edittext_hint_email));
            titlebar.setTitle(R.string.common_title_enter_email_mobile);

        } else if (mLoginModel.pageScene == LoginChainModel.PAGE_SCENE_INPUT_ACCOUNT) {//账号输入页面
            mInputView.setType(LoginEditText.TYPE_ACCOUNT);
            mInputView.setHintText(getResources().getString(R.string.login_edittext_hint_account));
            mTipsView.setVisibility(View.GONE);
            mSubmitBtn.setText(R.string.common_title_continue);
            titlebar.setTitle(R.string.common_title_enter_account);

        } else if (mLoginModel.pageScene == LoginChainModel.PAGE_SCENE_INPUT_PWD) {//密码输入页面
            mInputView.setType(LoginEditText.TYPE_PASSWORD);
            mInputView.setHintText(getResources().getString(R.string.login_edittext_hint_pwd));
            mTipsView.setVisibility(View.VISIBLE);
            mSubmitBtn.setText(R.string.common_title_submit);
            titlebar.setTitle(R.string.common_title_enter_password);
        } else if (mLoginModel.pageScene == LoginChainModel.PAGE_SCENE_INPUT_EMAIL) { // 输入邮箱界面
            mInputView.setType(LoginEditText.TYPE_ACCOUNT);
            mInputView.setHintText(getResources().getString(R.string.login_edittext_hint_email));
            mTipsView.setVisibility(View.GONE);
            mSubmitBtn.setText(R.string.common_title_continue);
            titlebar.setTitle(R.string.common_title_enter_email);
        }

        // This runs after the scene branches. In any page scene of the email or third-party
        // registration flows, the first field starts with the model's mobile when one is set.
        if (mLoginModel.scene == LoginChainModel.SCENE_EMAIL_REGISTER || mLoginModel.scene == LoginChainModel.SCENE_THIRD_REGISTER) {
            if (!TextUtils.isEmpty(mLoginModel.mobile)) {
                mInputView.setText(mLoginModel.mobile);
            }
        }
    }

    /**
     * Builds a non-cancelable single-choice dialog. The list shows the emails masked by
     * Validator.maskEmails, while the confirm listener receives the unmasked array together with
     * the typed email and mobile.
     */
    final void showQAccountDialog(String mobile, String email, final String[] emails) {
        View view = LayoutInflater.from(this).inflate(R.layout.view_q_account_custom_title_view, null);
        int optionResId = R.string.bind_multi_emial_bind_dialog_title;
        int checkedItem = -1;
        // With two or fewer emails the single-account title is used and the first row is
        // pre-checked (checkedItem 0). With three or more, no row is selected (checkedItem -1).
        // For example, two emails give title_one with row 0 checked.
        if (emails.length <= 2) {
            optionResId = R.string.bind_multi_emial_bind_dialog_title_one;
            checkedItem = 0;
        }
        ((TextView) view.findViewById(R.id.content_title)).setText(optionResId);

        new AlertDialog.Builder(this, R.style.Theme_CommonDialog_Alert)
                .setCustomTitle(view)
                .setCancelable(false)
                .setSingleChoiceItems(new SingleChoiceAdapter(this,
                        R.layout.item_q_account_email_layout,
                        R.id.list_select_checked_textview, Validator.maskEmails(emails)),
                        checkedItem, new AccountInputSelectListener(this))
                .setNegativeButton(R.string.dialog_cancel, new AccountInputCloseListener(this))
                .setPositiveButton(R.string.dialog_confirm, new AccountInputSendCodeListener(this, emails, email, mobile))
                .create()
                .show();
    }

    /**
     * Works on a copy aimed at the verification page. The request goes out only in the third-party
     * registration flow, using the verificationType the copy inherited, and SendCodeCallback
     * receives the copy for the next step.
     */
    final void sendVerificationCode(String mobile, String email) {
        showProgressDialog();
        final LoginChainModel chain = mLoginModel.copy();
        chain.pageScene = LoginChainModel.PAGE_SCENE_VERIFICATION_CODE;
        chain.finished = false;
        if (mLoginModel.scene == LoginChainModel.SCENE_THIRD_REGISTER) { // 手机绑定邮箱
            showProgressDialog();
            mLoginService.sendVerificationCode(mobile, email, chain.verificationType, new SendCodeCallback(this, chain, mobile, email));
        }
    }

    private void onAccountInputFinished() {
        // An empty result from getTextContentWithCheck stops here. In the change-email flow the
        // input goes straight to changeEmail, with no verification step.
        final String textContent = mInputView.getTextContentWithCheck();
        if (Validator.isEmpty(textContent)) return;
        if (mLoginModel.scene == LoginChainModel.SCENE_CHANGE_EMAIL) { //重设绑定邮箱
            changeEmail(textContent);
            return;
        }

        final LoginChainModel chain = mLoginModel.copy();
        chain.pageScene = LoginChainModel.PAGE_SCENE_VERIFICATION_CODE;
        chain.finished = false;
        if (Validator.isPositiveInteger(textContent)) {
            chain.mobile = textContent;
        } else {
            chain.email = textContent;
        }

        // checkAccountExist sets the verification type and sends the code. CodeSentNavigator gets
        // the same chain, so the next page sees the mobile or email chosen above.
        checkAccountExist(chain, new CodeSentNavigator(this, chain));

    }

    private void onEmailMobileInputFinished() {
        final String email = mInputView1.getTextContent();
        final String mobile = mInputView.getTextContent();
        // The email is optional: a blank email passes, and only a non-blank one must match the
        // email format. The mobile must always pass Validator.validateMobile. CheckAccountCallback
        // continues the flow with both values.
        if (!Validator.isEmpty(email) && !Validator.isEmailFormat(email)) {
            ToastUtil.showToast(R.string.please_input_email);
            return;
        } else if (!Validator.validateMobile(mobile, true)) {
            return;    
        }
        
        showProgressDialog();
        mLoginService.checkAccount(mobile, email, new CheckAccountCallback(this, email, mobile));
    }

    private void onMobileInputFinished() {
        final String mobile = mInputView.getTextContent();
        // After validation, each of three flows sends a code with its own type and callback, and
        // any other flow stops here. Third-party registration uses THIRD_REGISTER with the chain's
        // email; email registration uses type 1; change-mobile uses BIND_MOBILE_NEW with an empty
        // email.
        if (!Validator.validateMobile(mobile, true)) return;

        final LoginChainModel chain = mLoginModel.copy();
        chain.pageScene = LoginChainModel.PAGE_SCENE_VERIFICATION_CODE;
        chain.finished = false;

        if (mLoginModel.scene == LoginChainModel.SCENE_THIRD_REGISTER) { //手机绑定邮箱
            showProgressDialog();
            chain.verificationType = VerificationModel.THIRD_REGISTER;
            mLoginService.sendVerificationCode(mobile, chain.email, chain.verificationType,
                    new MobileCodeSentCallback(this, chain, mobile));
        } else if (mLoginModel.scene == LoginChainModel.SCENE_EMAIL_REGISTER) {
            showProgressDialog();
            chain.verificationType = 1;
            mLoginService.sendVerificationCode(mobile, chain.email, chain.verificationType,
                    new MobileCodeSentFallbackCallback(this, chain, mobile));
        } else if (mLoginModel.scene == LoginChainModel.SCENE_CHANGE_MOBILE) { //换绑手机
            showProgressDialog();
            chain.verificationType = VerificationModel.BIND_MOBILE_NEW;
            mLoginService.sendVerificationCode(mobile, "", chain.verificationType,
                    new AccountInputVerificationCallback(this, chain, mobile));
        }
    }

    final void jump2VerifyPage(LoginChainModel chain) {
        // The keyboard is hidden before leaving. The chain goes under the same extra key this
        // class reads itself.
        Validator.hideKeyboard(this);
        Intent intent = new Intent(this, VerifyActivity.class);
        intent.putExtra("bundle_key_chain", chain);
        startActivity(intent);
    }

    private void onPwdInputFinished() {
        final String textContent = mInputView.getTextContentWithCheck();
        if (Validator.isEmpty(textContent)) return;

        // The change-password flow updates the current password; every other flow goes through
        // forgot-password.
        if (mLoginModel.scene == LoginChainModel.SCENE_CHANGE_PWD) {
            //修改登录密码
            changePwd(textContent);
        } else {
            //忘记密码
            forgotPwd(textContent);
        }

    }


    private void onEmailInputFinished() {
        final String email = mInputView.getTextContent();
        // After validation, only the change-email flow acts on the input.
        if (!Validator.validateEmail(email, true)) return;

        if (mLoginModel.scene == LoginChainModel.SCENE_CHANGE_EMAIL) { //重设绑定邮箱
            changeEmail(email);
        }
    }

    private void checkAccountExist(final LoginChainModel chain, final ResultCallback2 callback) {
        showProgressDialog();
        // Overwrites chain.verificationType by flow: forgot-password gives FIND_PASSWORD,
        // change-password gives CHANGE_PASSWORD, and anything else gives 0.
        if (chain.scene == LoginChainModel.SCENE_FORGOT_PWD) {
            chain.verificationType = VerificationModel.FIND_PASSWORD;
        } else if (chain.scene == LoginChainModel.SCENE_CHANGE_PWD) { //修改密码
            chain.verificationType = VerificationModel.CHANGE_PASSWORD;
        } else {
            chain.verificationType = 0;
        }

        // The code goes to the chain's mobile and email, one of which onAccountInputFinished has
        // just filled. AccountInputSendCallback reports the outcome to the given ResultCallback2.
        mLoginService.sendVerificationCode(chain.mobile, chain.email, chain.verificationType,
                new AccountInputSendCallback(this, callback));
    }

    private void changeEmail(String email) {
        showProgressDialog();
        // Passes an empty string as the first argument. EmailChangeCallback keeps the new address
        // so onEmailChangeSucess can store it.
        mLoginService.changeEmail("", email,
                new EmailChangeCallback(this, email));
    }

    private void forgotPwd(String newPwd) {
        showProgressDialog();
        // Uses the mobile, email and verificationCode collected in earlier steps, which arrive in
        // the incoming model, together with the new password.
        mLoginService.forgotPassword(mLoginModel.mobile, mLoginModel.email, mLoginModel.verificationCode,
                newPwd, new ChangePwdBackCallback(this));
    }


    private void changePwd(String newPwd) {
        showProgressDialog();
        // Only the verificationCode from the earlier step and the new password are sent.
        mLoginService.changePassword(mLoginModel.verificationCode, newPwd,
                new ChangePwdCallback(this));
    }

    final void onEmailChangeSucess(String email) {
        // The cached profile's email is updated and saved only when it is a UserProfileImpl.
        // BindActivity opens with the fetched profile in either case.
        UserProfile findProfile = UserManager.getInstance().getUserProfile();
        if (findProfile instanceof UserProfileImpl) {
            UserProfileImpl updateProfile = (UserProfileImpl) findProfile;
            updateProfile.email = email;
            UserManager.getInstance().saveUserProfile(updateProfile);
        }
        BindActivity.startForBindResult(this, findProfile);
    }


    final void onChangePwdSucess() {
        Class aimClass = null;
        // The target screen is looked up by name at runtime, so this class has no compile-time
        // reference to it. If the class cannot be found, the error is logged and nothing is
        // opened.
        try {
            aimClass = Class.forName("ticketnew.android.ui.profile.AccountSecuritySettingActivity");
        } catch (ClassNotFoundException e) {
            LogUtils.logError(TAG, e.toString());
        }

        if (aimClass != null) {
            startActivity(new Intent(this, aimClass));
        }
    }

    @Override
    public void onEventListener(String event, View v) {

    }

    //点击屏幕,隐藏键盘
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Activity.onTouchEvent receives only touches that no child view consumed, so taps on
        // empty screen area hide the keyboard.
        Validator.hideKeyboard(this);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean isThisActivityHaveNoFragment() {
        return true;
    }

    /**
     * Reports whether the code request succeeded and whether a verification code is needed.
     * checkAccountExist passes a CodeSentNavigator here.
     */
    public interface ResultCallback2 {
        void onResult(boolean success, boolean needVerifyCode);
    }
    
    /**
     * Item ids equal the row position and are declared stable, so the dialog's list can track the
     * checked row by index.
     */
    private static class SingleChoiceAdapter extends ArrayAdapter<String> {

        public SingleChoiceAdapter(Context context, int layoutId, int resourceId, String[] texts) {
            super(context, layoutId, resourceId, texts);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }
    }

}
