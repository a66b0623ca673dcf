/*
 * Verification-code page whose behaviour is driven by a LoginChainModel passed under the
 * "bundle_key_chain" extra. initContentView finds the views, then parseExras reads the chain.
 * parseLoginChain fills the title, description, button and icon, and either starts the resend
 * countdown or requests a code. Confirm calls onVerifyClicked, which dispatches on the chain's
 * scene to registration, OTP login, code checking or mobile change; each shows the progress dialog
 * and hands this activity to a callback object. Package-private methods provide follow-up steps
 * such as opening password or mobile input, saving a changed mobile and choosing among unbound
 * emails. A keyboard listener lifts the layout while the keyboard covers the content.
 */
package ticketnew.android.user.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ticketnew.android.commonui.component.activity.BaseCoordinatorActivity;
import ticketnew.android.user.R;
import ticketnew.android.user.UserManager;
import ticketnew.android.user.business.LoginServiceImpl;
import ticketnew.android.user.core.UserProfile;
import ticketnew.android.user.core.api.AccountApi;
import ticketnew.android.user.model.LoginChainModel;
import ticketnew.android.user.model.UserProfileImpl;
import ticketnew.android.user.ui.widget.KeyboardDetectLayout;
import ticketnew.android.user.ui.widget.LoginEditText;
import ticketnew.android.user.util.ToastUtil;
import ticketnew.android.user.util.Validator;

public class VerifyActivity extends BaseCoordinatorActivity implements View.OnClickListener, KeyboardDetectLayout.OnKeyboardChangedListener {
    public static final int TYPE_VERIFICATION_CODE = 1;
    public static final int TYPE_MOBILE_NUMBER = 2;
    public static final int TYPE_EMAIL_ADDRESS = 3;
    private ImageView mTopImg;
    private TextView mContentTitleTxt;
    private TextView mContentDescTxt;
    private Button mConformBtn;
    private KeyboardDetectLayout mContainer;
    private View mScrollableViewContainer;
    private View root;
    private AccountApi mLoginService;

    int selectPos = 0;

    LoginEditText mLoginEditText;

    /**
     * Read from the intent in parseExras; confirm handling and code sending both read it, so it
     * must be set before the user can interact.
     */
    LoginChainModel mChainModel;

    public static void startForChangePwd(Activity context, String account) {
        Intent intent = new Intent(context, VerifyActivity.class);
        LoginChainModel loginChain = LoginChainModel.createForChangePwd(account);

        // This flag makes parseLoginChain request a code as soon as the page opens, unless
        // verificationCodeSent is also set.
        loginChain.verificationCodeAutoSent = true;

        intent.putExtra("bundle_key_chain", loginChain);
        context.startActivity(intent);

        Validator.hideKeyboard(context);
    }

    public static void startForFbVerify(Activity context, LoginChainModel loginChain) {
        Intent intent = new Intent(context, VerifyActivity.class);

        // The chain is forwarded unchanged, so whether a code is sent on open depends on the flags
        // the caller set.
        intent.putExtra("bundle_key_chain", loginChain);
        context.startActivity(intent);

        Validator.hideKeyboard(context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mContainer != null) {
            // Detaches the listener so the layout stops calling onKeyboadChanged on a destroyed
            // activity.
            mContainer.removeOnKeyboardShowListener();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_layout;
    }

    @Override
    protected void initContentView(View root) {
        mLoginService = new LoginServiceImpl();
        initTitleBar();
        mContainer = (KeyboardDetectLayout) root.findViewById(R.id.verify_root);
        mContainer.setOnKeyboardShowListener(this);

        mScrollableViewContainer = root.findViewById(R.id.verify_content_layout);
        mTopImg = (ImageView) root.findViewById(R.id.activity_verify_image);
        mContentTitleTxt = (TextView) root.findViewById(R.id.activity_verify_content_title);
        mContentDescTxt = (TextView) root.findViewById(R.id.activity_verify_content_status);
        mConformBtn = (Button) root.findViewById(R.id.activity_verify_comform_btn);
        mConformBtn.setOnClickListener(this);
        mLoginEditText = (LoginEditText) root.findViewById(R.id.activity_verify_input_view);
        mLoginEditText.setOnSendVerificationCodeListener(new VerifyResendListener(this));
        mLoginEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Must run last: parseLoginChain writes into the views found above and may start a
        // countdown on mLoginEditText.
        parseExras();
    }

    private void initTitleBar() {
        titlebar.setLeftButtonText(R.string.iconf_back);
        titlebar.setLeftButtonListener(new VerifyCloseListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Validator.hideKeyboard(this);
        return super.onTouchEvent(event);
    }


    @Override
    public void onKeyboadChanged(boolean isShow) {
        if (mContainer == null || mScrollableViewContainer == null) {
            return;
        }

        if (!isShow) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContainer.getLayoutParams();
            // Keyboard hidden: resets any upward shift applied while it was shown.
            params.topMargin = 0;
            mContainer.setLayoutParams(params);
            mContainer.requestLayout();
        } else {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContainer.getLayoutParams();
            Rect rect = new Rect();

            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

            Rect containerRect = new Rect();
            mScrollableViewContainer.getGlobalVisibleRect(containerRect);

            // The distance between the visible frame bottom and the content bottom, less 10 more
            // pixels. Example: a visible bottom of 1200 and a content bottom of 1300 give -110, so
            // the container's top margin becomes -110 and it moves up. Content ending at 1100
            // gives 90, and nothing changes.
            int needMoveY = rect.bottom - (containerRect.bottom) - 10;
            if (needMoveY < 0) {
                params.topMargin = needMoveY;
                mContainer.setLayoutParams(params);
                mContainer.forceLayout();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.activity_verify_comform_btn) {
            onConfirmClicked();
        }
    }

    private void onConfirmClicked() {
        // Only the verification-code page scene reacts to confirm; any other pageScene does
        // nothing.
        if (mChainModel.pageScene == LoginChainModel.PAGE_SCENE_VERIFICATION_CODE) {
            onVerifyClicked();
        }
    }

    final void finishLoginActivity() {
        LoginActivity.startForFinish(this);
    }

    private void parseExras() {
        Bundle bundle = getIntent().getExtras();
        mChainModel = (LoginChainModel) bundle.getSerializable("bundle_key_chain");

        parseLoginChain();

    }

    private void parseLoginChain() {
        if (mChainModel.pageScene == LoginChainModel.PAGE_SCENE_VERIFICATION_CODE) {
            //verification page
            String mobileNum = mChainModel.mobile;

            // The title shows the email for forgot-password when an email exists. For
            // change-mobile it shows newMobile once set, otherwise the current mobile. Every other
            // case shows the mobile.
            String account = mChainModel.scene == LoginChainModel.SCENE_FORGOT_PWD && !Validator.isEmpty(mChainModel.email) ? mChainModel.email : mobileNum;
            String title = mChainModel.scene == LoginChainModel.SCENE_CHANGE_MOBILE ? (TextUtils.isEmpty(mChainModel.newMobile) ? mChainModel.mobile : mChainModel.newMobile) : account;
            mContentTitleTxt.setText(title + "");
            mContentDescTxt.setText(R.string.verification_page_desc);
            titlebar.setTitle(R.string.common_title_enter_verification_code);

            if (mChainModel.finished) {
                mConformBtn.setText(R.string.common_title_confirm);
            } else {
                mConformBtn.setText(R.string.common_title_continue);
            }

            mTopImg.setImageResource(R.drawable.icon_mobile);
        }

        // This check sits outside the page-scene check, so it switches the icon to email for
        // forgot-password with an email whatever the pageScene.
        if (mChainModel.scene == LoginChainModel.SCENE_FORGOT_PWD && !TextUtils.isEmpty(mChainModel.email)) {
            mTopImg.setImageResource(R.drawable.icon_email);
        }

        // A code already sent by the previous screen only starts the countdown. Otherwise an
        // auto-send chain requests a code now, and with neither flag set nothing is sent.
        if (mChainModel.verificationCodeSent) {
            mLoginEditText.sendVerifyCode(LoginEditText.VERIFICATION_CODE_TIME_MOIBLE);
        } else if (mChainModel.verificationCodeAutoSent) {
            sendVerificatonCode();
        }
    }


    private void onVerifyClicked() {
        String verificationCode = mLoginEditText.getTextContentWithCheck();
        if (Validator.isEmpty(verificationCode)) {
            return;
        }

        int scene = mChainModel.scene;
        // Email, mobile and third-party registration all go through register, and scenes not
        // listed here do nothing.
        if (scene == LoginChainModel.SCENE_EMAIL_REGISTER || scene == LoginChainModel.SCENE_MOBLIE_REGISTER) {
            register(verificationCode);
        } else if (scene == LoginChainModel.SCENE_THIRD_REGISTER) {
            register(verificationCode);
        } else if (scene == LoginChainModel.SCENE_MOBILE_OTPLOGIN) {
            otpLogin(verificationCode);
        } else if (scene == LoginChainModel.SCENE_FORGOT_PWD || scene == LoginChainModel.SCENE_CHANGE_PWD) {
            verifyVerificationCode(verificationCode);
        } else if (scene == LoginChainModel.SCENE_CHANGE_MOBILE) {
            // Change-mobile takes two passes. With no newMobile yet, the code is checked against
            // the current number; once newMobile is set, the change request is sent.
            if (TextUtils.isEmpty(mChainModel.newMobile)) {
                verifyVerificationCode(verificationCode);
            } else {
                changeMobile(verificationCode);
            }
        }
    }


    final void nav2InputPwd() {
        AccountInputActivity.startForInputPwd(this, mChainModel.copy());
    }

    final void nav2InputNewMobile() {
        AccountInputActivity.startForInputMobile(this, mChainModel.copy());
    }

    final void register(String verificationCode) {
        showProgressDialog();
        // Registration forwards every identity field of the chain, third-party ones included, so
        // one call serves all registration scenes.
        mLoginService.register(mChainModel.mobile, mChainModel.email, mChainModel.pwd, verificationCode, mChainModel.thirdId, mChainModel.thirdType, mChainModel.thirdEmail, mChainModel.thirdName, new VerifyAccountRegisterCallback(this));
    }


    private void otpLogin(String verificationCode) {
        showProgressDialog();
        // The callback receives the typed code along with this activity.
        mLoginService.optLogin(mChainModel.mobile, verificationCode, new VerifyLoginCallback(this, verificationCode));
    }

    private void thirdResigter(String verificationCode) {
        showProgressDialog();
        mLoginService.thirdRegister(mChainModel.mobile, mChainModel.email, mChainModel.pwd, verificationCode, mChainModel.thirdId, mChainModel.thirdType, mChainModel.thirdEmail, new VerifyPhoneRegisterCallback(this));
    }

    final void sendVerificatonCode() {
        showProgressDialog();
        // The target number follows the same rule as the title: newMobile for change-mobile once
        // set, otherwise the current mobile. An email is sent only in the forgot-password scene;
        // every other scene sends an empty string.
        String mobile = mChainModel.scene == LoginChainModel.SCENE_CHANGE_MOBILE ? (TextUtils.isEmpty(mChainModel.newMobile) ? mChainModel.mobile : mChainModel.newMobile) : mChainModel.mobile;
        String email = mChainModel.scene == LoginChainModel.SCENE_FORGOT_PWD ? mChainModel.email : "";
        mLoginService.sendVerificationCode(mobile, email, mChainModel.verificationType, new VerifyCodeSendCallback(this));
    }

    private void verifyVerificationCode(String verificationCode) {
        showProgressDialog();
        mLoginService.verifyVerificationCode(mChainModel.mobile, mChainModel.email, verificationCode, new VerifyCodeCheckCallback(this, verificationCode));
    }

    private void changeMobile(String verificationCode) {
        showProgressDialog();
        // Sends the chain's stored verificationCode as the old-number code together with the code
        // just typed for newMobile.
        String oldVerificationCode = mChainModel.verificationCode;
        String mobile = mChainModel.newMobile;
        mLoginService.changeMobileNumber(mobile, oldVerificationCode, verificationCode, new ChangeMobileCallback(this, mobile));
    }

    final void onChangeMobileSuccess(String mobile) {
        UserProfile userProfile = UserManager.getInstance().getUserProfile();
        // The cached profile's mobile is updated only when the profile is a UserProfileImpl; the
        // toast and the bind-result page follow in either case.
        if (userProfile instanceof UserProfileImpl) {
            ((UserProfileImpl) userProfile).mobile = mobile;
            UserManager.getInstance().saveUserProfile(userProfile);
        }
        ToastUtil.showToast(R.string.change_mobile_success);
        BindActivity.startForBindResult(this, userProfile);
    }

    final void showQAccountDialog(String verificationCode, String[] unboundEmails) {

        View customTitleview = LayoutInflater.from(this).inflate(R.layout.view_q_account_custom_title_view, null);

        int resId = R.string.bind_multi_emial_bind_dialog_title_one;
        int defaultValue = 0;
        // With more than two emails, the general title is used and no item starts checked (-1).
        // With one or two, the _one title is used and item 0 starts checked. Example: three emails
        // give -1.
        if (unboundEmails.length > 2) {
            resId = R.string.bind_multi_emial_bind_dialog_title;
            defaultValue = -1;
        }
        TextView bindContentTitle = (TextView) customTitleview.findViewById(R.id.content_title);
        bindContentTitle.setText(resId);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_CommonDialog_Alert);

        // The list shows masked addresses, but the confirm listener receives the unmasked array
        // and the verification code.
        AlertDialog dialog = builder.setCustomTitle(customTitleview)
                .setSingleChoiceItems(
                        new EmailChoiceAdapter(this,
                                R.layout.item_q_account_email_layout,
                                R.id.list_select_checked_textview,
                                Validator.maskEmails(unboundEmails)),
                        defaultValue, new VerifySelectListener(this))
                .setNegativeButton(R.string.dialog_cancel, new VerifyLoginFailListener(this))
                .setPositiveButton(R.string.dialog_confirm, new EmailRegisterDialogListener(this, unboundEmails, verificationCode))
                .create();
        dialog.show();
    }

    @Override
    public boolean isThisActivityHaveNoFragment() {
        return true;
    }

    /**
     * Item ids equal positions and are declared stable, which holds only while the adapter's list
     * is not modified.
     */
    private static class EmailChoiceAdapter extends ArrayAdapter<String> {

        public EmailChoiceAdapter(Context context, int resource, int textViewResourceId, String[] objects) {
            super(context, resource, textViewResourceId, objects);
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

    @Override
    public void onEventListener(String s, View view) {

    }
}
