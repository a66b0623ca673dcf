/*
 * Confirm-button handler for the email choice dialog on the verify screen. It stores the email at
 * the activity's selectPos in the chain model, then registers with the saved verification code.
 */
package ticketnew.android.user.ui;

import android.content.DialogInterface;

class EmailRegisterDialogListener implements DialogInterface.OnClickListener {

    final VerifyActivity activity;
    final String[] emails;
    final String verificationCode;

    EmailRegisterDialogListener(VerifyActivity activity, String[] emails, String verificationCode) {
        this.activity = activity;
        this.emails = emails;
        this.verificationCode = verificationCode;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // selectPos must index emails. The email is set before register because
        // VerifyAccountRegisterCallback picks its toasts by whether this field is empty.
        activity.mChainModel.email = emails[activity.selectPos];
        activity.register(verificationCode);
    }
}
