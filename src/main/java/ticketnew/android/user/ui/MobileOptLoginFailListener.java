/*
 * Dialog click handler for the mobile login fragment that only shows the login-failure toast.
 * Unlike AccountInputCloseListener, it finishes no activity.
 */
package ticketnew.android.user.ui;

import android.content.DialogInterface;

import ticketnew.android.user.R;
import ticketnew.android.user.util.ToastUtil;

class MobileOptLoginFailListener implements DialogInterface.OnClickListener {

    final MobileOptLoginFragment fragment;

    MobileOptLoginFailListener(MobileOptLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        ToastUtil.showToast(R.string.login_fail);
    }
}
