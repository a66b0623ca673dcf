package ticketnew.android.user.ui;

import android.content.DialogInterface;

class EmailRegisterDialogListener implements DialogInterface.OnClickListener {

    final VerifyActivity activity;
    final String[] emails;
    final String mobile;

    EmailRegisterDialogListener(VerifyActivity activity, String[] emails, String mobile) {
        this.activity = activity;
        this.emails = emails;
        this.mobile = mobile;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // Stores the chosen email in the chain model before register runs. selectPos must index
        // into emails.
        activity.mChainModel.email = emails[activity.selectPos];
        activity.register(mobile);
    }
}
