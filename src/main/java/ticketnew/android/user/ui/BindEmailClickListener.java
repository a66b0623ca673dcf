package ticketnew.android.user.ui;

import android.content.DialogInterface;

import ticketnew.android.user.model.LoginChainModel;

class BindEmailClickListener implements DialogInterface.OnClickListener {
    final AuthLoginActivity activity;
    final String email;
    final LoginChainModel chainModel;
    final boolean bindFlag;

    /**
     * When the positive button is pressed, these values are passed unchanged to bindEmail.
     */
    BindEmailClickListener(AuthLoginActivity activity, LoginChainModel chainModel, String email, boolean bindFlag) {
        this.activity = activity;
        this.chainModel = chainModel;
        this.email = email;
        this.bindFlag = bindFlag;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.bindEmail(chainModel, email, bindFlag);
    }
}
