/*
 * Dialog click handler for the verify screen that shows the login-failure toast and leaves the
 * activity open.
 */
package ticketnew.android.user.ui;

import android.content.DialogInterface;

import ticketnew.android.user.R;
import ticketnew.android.user.util.ToastUtil;

class VerifyLoginFailListener implements DialogInterface.OnClickListener {

    final VerifyActivity activity;

    VerifyLoginFailListener(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        ToastUtil.showToast(R.string.login_fail);
    }
}
