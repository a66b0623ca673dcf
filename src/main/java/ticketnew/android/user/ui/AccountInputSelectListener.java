/*
 * Stores the index of the clicked item from a choice dialog in the activity's selectPos.
 * AccountInputSendCodeListener later reads that value to pick an email.
 */
package ticketnew.android.user.ui;

import android.content.DialogInterface;

class AccountInputSelectListener implements DialogInterface.OnClickListener {

    final AccountInputActivity activity;

    AccountInputSelectListener(AccountInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        activity.selectPos = arg1;
    }
}
