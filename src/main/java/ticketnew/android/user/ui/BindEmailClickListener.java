/*
 * Dialog button handler that passes the chain model, mobile number and verification flag to
 * AuthLoginActivity.bindEmail. These values are fixed when the listener is built, so the dialog
 * acts on the reply that opened it.
 */
package ticketnew.android.user.ui;

import android.content.DialogInterface;

import ticketnew.android.user.model.LoginChainModel;

class BindEmailClickListener implements DialogInterface.OnClickListener {
    final AuthLoginActivity activity;
    final String mobile;
    final LoginChainModel chainModel;
    final boolean needVerifyCode;

    BindEmailClickListener(AuthLoginActivity activity, LoginChainModel chainModel, String mobile, boolean needVerifyCode) {
        this.activity = activity;
        this.chainModel = chainModel;
        this.mobile = mobile;
        this.needVerifyCode = needVerifyCode;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The button index i is ignored, so any button wired to this listener triggers binding.
        activity.bindEmail(chainModel, mobile, needVerifyCode);
    }
}
