/*
 * Confirm-button handler for the account choice dialog on the mobile login fragment. It calls
 * qRegister with the stored mobile, the email at fragment.selectPos and the stored verification
 * code.
 */
package ticketnew.android.user.ui;

import android.content.DialogInterface;

class QAccountChooseListener implements DialogInterface.OnClickListener {

    final MobileOptLoginFragment fragment;
    final String[] emails;
    final String mobile;
    final String verifyCode;

    QAccountChooseListener(MobileOptLoginFragment fragment, String[] emails, String mobile, String verifyCode) {
        this.fragment = fragment;
        this.emails = emails;
        this.mobile = mobile;
        this.verifyCode = verifyCode;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // selectPos, set by MobileOptSelectListener, must be a valid index into emails.
        String email = emails[fragment.selectPos];
        fragment.qRegister(mobile, email, verifyCode);
    }
}
