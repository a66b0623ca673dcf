/*
 * Confirm-button handler for the email choice dialog. It sends a verification code to the stored
 * mobile and to the email at the activity's selectPos.
 */
package ticketnew.android.user.ui;

import android.content.DialogInterface;

import ticketnew.android.user.util.Validator;

class AccountInputSendCodeListener implements DialogInterface.OnClickListener {

    final AccountInputActivity activity;
    final String[] emails;
    final String email;
    final String mobile;

    AccountInputSendCodeListener(AccountInputActivity activity, String[] emails, String email, String mobile) {
        this.activity = activity;
        this.emails = emails;
        this.email = email;
        this.mobile = mobile;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // selectPos must be a valid index into emails.
        String e = emails[activity.selectPos];
        // If the picked entry is not a valid email but the prefilled one is, the prefilled email
        // replaces it.
        if (!Validator.isEmailFormat(e) && Validator.isEmailFormat(email)) {
            e = email;
        }
        activity.sendVerificationCode(mobile, e);
    }
}
