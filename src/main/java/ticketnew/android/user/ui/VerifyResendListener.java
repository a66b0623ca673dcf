/*
 * Connects the LoginEditText resend request to the verify screen. Each time the widget asks for a
 * code, the activity's sendVerificatonCode runs.
 */
package ticketnew.android.user.ui;

import ticketnew.android.user.ui.widget.LoginEditText;

class VerifyResendListener implements LoginEditText.OnSendVerificationCodeListener {

    final VerifyActivity activity;

    VerifyResendListener(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendVerificationCode() {
        activity.sendVerificatonCode();
    }
}
