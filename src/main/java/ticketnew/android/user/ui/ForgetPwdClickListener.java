/*
 * Click handler for the forgot-password link on the password login fragment. It builds a
 * forget-password LoginChainModel and opens the account input screen with it from the fragment's
 * host activity.
 */
package ticketnew.android.user.ui;

import android.view.View;

import ticketnew.android.user.model.LoginChainModel;

class ForgetPwdClickListener implements View.OnClickListener {

    final NormalLoginFragment fragment;

    ForgetPwdClickListener(NormalLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        LoginChainModel loginChainModel = LoginChainModel.createForForgetPwd();
        AccountInputActivity.startForInputAccount(fragment.getActivity(), loginChainModel);
    }
}
