/*
 * Dialog handler that continues the auth login chain by calling AuthLoginActivity.unBindEmail with
 * the stored chain model, whichever button index arrives.
 */
package ticketnew.android.user.ui;

import android.content.DialogInterface;

import ticketnew.android.user.model.LoginChainModel;

class UnbindEmailClickListener implements DialogInterface.OnClickListener {
    final AuthLoginActivity activity;
    final LoginChainModel loginModel;

    UnbindEmailClickListener(AuthLoginActivity activity, LoginChainModel loginModel) {
        this.activity = activity;
        this.loginModel = loginModel;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.unBindEmail(loginModel);
    }
}
