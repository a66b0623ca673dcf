/*
 * Runs when the login field's send-code control fires. If the account text is non-empty, it shows
 * loading and requests an OPT_LOGIN code through the fragment's login service, passing an empty
 * second argument and a VerificationCodeCallback built from this listener.
 */
package ticketnew.android.user.ui;

import ticketnew.android.user.util.Validator;
import ticketnew.android.user.ui.widget.LoginEditText;
import ticketnew.android.user.model.VerificationModel;

class SendCodeClickListener implements LoginEditText.OnSendVerificationCodeListener {

    final MobileOptLoginFragment fragment;

    SendCodeClickListener(MobileOptLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSendVerificationCode() {
        String account = fragment.mAccountView.getTextContentWithCheck();
        // An empty account returns before any loading state or request.
        if (Validator.isEmpty(account)) {
            return;
        }
        fragment.showLoadingState();
        fragment.mLoginService.sendVerificationCode(
                account,
                "",
                VerificationModel.OPT_LOGIN,
                new VerificationCodeCallback(this)
        );
    }
}
