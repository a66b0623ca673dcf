/*
 * Sign-up screen that takes a mobile number and password and starts registration by requesting a
 * MOBILE_REGISTER verification code. initContentView styles the inherited title bar and wires the
 * sign-up button, the password done action, the terms text and the privacy link. signUp validates
 * both fields, shows the progress dialog and sends the code request with a
 * SignUpVerificationCallback. nav2VerifyPage forwards a sign-up LoginChainModel to VerifyActivity.
 * The terms and privacy pages open as URLs through Navigator.
 */
package ticketnew.android.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import ticketnew.android.business.navigation.NavigationUrls;
import ticketnew.android.business.navigation.Navigator;
import ticketnew.android.user.R;
import ticketnew.android.user.model.LoginChainModel;
import ticketnew.android.user.ui.widget.LoginEditText;
import ticketnew.android.user.util.Validator;
import ticketnew.android.user.model.VerificationModel;

public class SignUpActivity extends AuthLoginActivity implements View.OnClickListener {


    private Button mSignUpBtn;

    private LoginEditText mMobileInputView;
    private LoginEditText mPwdInputView;
    private TextView mTermsTxt;

    private TextView mPrivacyPolicy;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_signup_layout;
    }

    @Override
    protected void initContentView(View root) {
        initTitleBar();
        mSignUpBtn = (Button) root.findViewById(R.id.activity_sign_btn);
        mSignUpBtn.setOnClickListener(this);
        mMobileInputView = (LoginEditText) root.findViewById(R.id.activity_sign_account);
        mPrivacyPolicy = (TextView) root.findViewById(R.id.activity_privacy_policy);
        mPwdInputView = (LoginEditText) root.findViewById(R.id.activity_sign_pwd);
        mPwdInputView.setImeOptions(EditorInfo.IME_ACTION_DONE);

        mTermsTxt = (TextView) root.findViewById(R.id.activity_sign_terms);
        mTermsTxt.setText(getTermsSpan());
        // LinkMovementMethod is required for the ClickableSpan set in getTermsSpan to receive
        // taps; without it the text is not clickable.
        mTermsTxt.setMovementMethod(LinkMovementMethod.getInstance());
        mPwdInputView.setOnEditorActionListener(new SignUpEditorActionListener(this));
        mPrivacyPolicy.setOnClickListener(this);
    }

    private void initTitleBar() {
        titlebar.setBackgroundColor(getResources().getColor(R.color.common_color29));
        titlebar.setLeftButtonText(R.string.iconf_back);
        // The value 15 is in scaled pixels, the unit TextView.setTextSize(float) uses.
        titlebar.getLeftButton().setTextSize(15);
        titlebar.setLeftButtonTextColor(getResources().getColor(android.R.color.black));
        titlebar.setLeftButtonListener(new SignUpCloseListener(this));
        titlebar.setTitle(getTitle().toString());
        titlebar.setTitleColor(getResources().getColor(R.color.common_color2));
        titlebar.setRightButtonTextColor(getResources().getColor(android.R.color.black));
    }

    private SpannableString getTermsSpan() {
        final String text = getString(R.string.register_terms_text);
        SpannableString ss = new SpannableString(text);
        // The span covers character 15 to the end of the string, so only that tail is clickable. A
        // string shorter than 15 characters makes setSpan throw IndexOutOfBoundsException.
        ss.setSpan(new TermsClickableSpan(this), 15, text.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return ss;
    }

    @Override
    public void onEventListener(String s, View view) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.activity_sign_btn) {
            signUp();
        } else if (id == R.id.activity_privacy_policy) {
            privacyListPage();
        }
    }

    public void privacyListPage(){
        Bundle bundle = new Bundle();
        // Unlike nav2TermsPage, only the url is put in the bundle, with no title.
        bundle.putString("url", "http://www.tickets-app.example/tnc/privacypolicy.html");
        Navigator.launch(this, NavigationUrls.openUrlAction, bundle);
    }

    final void signUp() {
        // Both fields use the checked getter, and an empty result stops sign-up before any
        // progress dialog or request.
        String account = mMobileInputView.getTextContentWithCheck();
        if (TextUtils.isEmpty(account)) {
            return;
        }
        String pwd = mPwdInputView.getTextContentWithCheck();
        if (TextUtils.isEmpty(pwd)) {
            return;
        }
        showProgressDialog();
        // The account is sent as the mobile with a null email, and the callback keeps the account
        // and password for the verify page.
        mLoginService.sendVerificationCode(account, null, VerificationModel.MOBILE_REGISTER,
                new SignUpVerificationCallback(this, account, pwd));
    }

    final void nav2VerifyPage(String account, String pwd, boolean verificationCodeSent) {
        LoginChainModel loginChain = LoginChainModel.createForSignUp(account, pwd);
        // When the code was already sent, VerifyActivity's parseLoginChain starts the countdown
        // instead of sending another code.
        loginChain.verificationCodeSent = verificationCodeSent;

        Intent intent = new Intent(this, VerifyActivity.class);
        intent.putExtra("bundle_key_chain", loginChain);
        startActivity(intent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Validator.hideKeyboard(this);
        return super.onTouchEvent(event);
    }

    /**
     * Static so any Activity can open the terms page; the bundle carries a localized title and the
     * url.
     */
    public static void nav2TermsPage(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("title", activity.getResources().getString(R.string.common_title_signup_terms));
        bundle.putString("url", "https://m.tickets-app.example/terms-conditions.html");
        Navigator.launch(activity, NavigationUrls.openUrlAction, bundle);
    }


    @Override
    public boolean isThisActivityHaveNoFragment() {
        return true;
    }
}
