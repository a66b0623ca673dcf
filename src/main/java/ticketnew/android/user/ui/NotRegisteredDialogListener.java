/*
 * Yes-button handler for the not-registered dialog built by NormalLoginCallback, reading the
 * fragment and mobile through that parent callback. Code 30010 opens SignUpActivity. Any other
 * code asks the fragment to send a verification code to the mobile, with null as the second
 * argument.
 */
package ticketnew.android.user.ui;

import android.content.DialogInterface;
import android.content.Intent;

class NotRegisteredDialogListener implements DialogInterface.OnClickListener {

    final NormalLoginCallback parent;
    final int errorCode;

    NotRegisteredDialogListener(NormalLoginCallback parent, int errorCode) {
        this.parent = parent;
        this.errorCode = errorCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        if (errorCode == 30010) {
            Intent intent = new Intent(parent.fragment.getActivity(), SignUpActivity.class);
            parent.fragment.startActivity(intent);
        } else {
            parent.fragment.sendVerificationCode(parent.mobile, null);
        }
    }
}
