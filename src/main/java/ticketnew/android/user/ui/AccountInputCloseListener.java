/*
 * Dialog click handler for the account input screen. Whichever button or item is clicked, it shows
 * the login-failure toast and then finishes the activity it was given.
 */
package ticketnew.android.user.ui;

import android.content.DialogInterface;

import ticketnew.android.user.R;
import ticketnew.android.user.util.ToastUtil;

class AccountInputCloseListener implements DialogInterface.OnClickListener {

    final AccountInputActivity activity;

    AccountInputCloseListener(AccountInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        ToastUtil.showToast(R.string.login_fail);
        activity.finish();
    }
}
