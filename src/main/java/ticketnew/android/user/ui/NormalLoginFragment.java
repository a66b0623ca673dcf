/*
 * Password login screen hosted by LoginActivity. onCreate builds the login service and alert
 * helper. onCreateView inflates the layout, and initView wires the account and password fields,
 * the keyboard done action, the forgot-password link and the login button. A login click validates
 * both fields; sendLoginRequest then routes the account as mobile or email and calls the service
 * with a NormalLoginCallback. The remaining package-private methods are follow-up steps: toggling
 * the host's progress dialog, requesting a login code, opening VerifyActivity or
 * AccountInputActivity with a LoginChainModel, showing alerts and finishing the host.
 */
package ticketnew.android.user.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;

import ticketnew.android.commonui.component.activity.ActivityHelper;
import ticketnew.android.user.R;
import ticketnew.android.user.business.LoginServiceImpl;
import ticketnew.android.user.core.api.AccountApi;
import ticketnew.android.user.model.LoginChainModel;
import ticketnew.android.user.ui.widget.LoginEditText;
import ticketnew.android.user.util.ToastUtil;
import ticketnew.android.user.util.Validator;
import ticketnew.android.user.model.VerificationModel;

public class NormalLoginFragment extends Fragment implements View.OnClickListener {


    private LoginEditText mAccountView;
    private LoginEditText mPwdView;
    private Button mLoginBtn;
    private AccountApi mLoginService;
    ActivityHelper activityHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, which runs before onCreateView, so the service exists before any
        // listener wired in initView can fire.
        mLoginService = new LoginServiceImpl();
        activityHelper = new ActivityHelper(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_normal_login, null);
        initView(root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView(View root) {
        mAccountView = (LoginEditText) root.findViewById(R.id.fragment_normal_login_account);


        mPwdView = (LoginEditText) root.findViewById(R.id.fragment_normal_login_pwd);
        // The done action makes the keyboard offer a done key on the password field, and
        // NormalLoginEditorActionListener receives that action.
        mPwdView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mPwdView.setOnEditorActionListener(new NormalLoginEditorActionListener(this));

        View forgetView = root.findViewById(R.id.activity_login_forgot_pwd);
        forgetView.setOnClickListener(new ForgetPwdClickListener(this));

        mLoginBtn = (Button) root.findViewById(R.id.fragment_normal_login_btn);

        mLoginBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.fragment_normal_login_btn) {
            onLoginClicked();
        }
    }

    final void onLoginClicked() {
        // An empty account returns without any message from this method, while an empty password
        // gets an explicit toast below.
        String account = mAccountView.getTextContentWithCheck();
        if (Validator.isEmpty(account)) {
            return;
        }
        String pwd = mPwdView.getTextContent();
        if (Validator.isEmpty(pwd)) {
            ToastUtil.showToast(R.string.please_input_password);
            return;
        }

        sendLoginRequest(account, pwd);
    }

    private void sendLoginRequest(String account, String pwd) {
        // Exactly one of mobile and email is non-empty: an account that
        // Validator.isPositiveInteger accepts goes as mobile with an empty email, and anything
        // else goes as email with an empty mobile. The callback takes the two in the opposite
        // order, email first.
        boolean isMobile = Validator.isPositiveInteger(account);
        String mobile = isMobile ? account : "";
        String email = isMobile ? "" : account;
        mLoginService.login(mobile, email, pwd, new NormalLoginCallback(this, email, mobile));
        showLoadingState();
    }

    final void sendVerificationCode(String mobile, String pwd) {
        // Progress is shown before the request here, whereas sendLoginRequest shows it after
        // issuing the call.
        showLoadingState();
        mLoginService.sendVerificationCode(mobile, null, VerificationModel.OPT_LOGIN,
                new NormalLoginVerificationCallback(this, mobile, pwd));
    }

    final void nav2VerifyPage(String mobile, String pwd, boolean verificationCodeSent) {
        LoginChainModel loginChain = LoginChainModel.createForOtpLogin(mobile, pwd);
        // Recording whether the code was already sent lets VerifyActivity start its countdown
        // instead of requesting another code.
        loginChain.verificationCodeSent = verificationCodeSent;

        Intent intent = new Intent(getActivity(), VerifyActivity.class);
        intent.putExtra("bundle_key_chain", loginChain);
        startActivity(intent);
    }

    final void finish() {
        // Does nothing when the fragment is detached, where getActivity() would be null, or when
        // the host is already finishing.
        if (!isAdded() || getActivity().isFinishing()) {
            return;
        }
        getActivity().finish();
    }

    private void showLoadingState() {
        if (!isAdded()) {
            return;
        }
        // The cast requires the host to be a LoginActivity; any other host throws
        // ClassCastException. Nothing is shown when the fragment is detached or the activity is
        // finishing.
        LoginActivity activity = ((LoginActivity) getActivity());
        if (null != activity && !activity.isFinishing()) {
            activity.showProgressDialog();
        }
    }

    final void finishLoadingState() {
        if (!isAdded()) {
            return;
        }
        LoginActivity activity = ((LoginActivity) getActivity());
        if (null != activity && !activity.isFinishing()) {
            activity.dismissProgressDialog();
        }
    }

    final void jump2BindMobilePage(String email, String mobile) {
        // Opens AccountInputActivity with an email sign-up chain carrying both the email and the
        // mobile.
        LoginChainModel loginChain = LoginChainModel.createForEmailSignUp(email, mobile);
        Intent intent = new Intent(getActivity(), AccountInputActivity.class);
        intent.putExtra("bundle_key_chain", loginChain);
        startActivity(intent);

    }

    public void showAlert(CharSequence title, CharSequence message, CharSequence posBtnText,
                          DialogInterface.OnClickListener positiveListener, CharSequence negBtnText,
                          DialogInterface.OnClickListener negativeListener) {
        activityHelper.showAlert(title, message, posBtnText, positiveListener, negBtnText, negativeListener);
    }

}
