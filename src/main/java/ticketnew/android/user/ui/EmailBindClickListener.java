/*
 * Positive-button handler for the email-already-bound dialog opened by CheckAccountCallback. It
 * picks a mobile: the one bound to the email, or the typed one when none is bound. If that bound
 * mobile is verified, a code is sent at once. Otherwise AccountInputActivity opens in the
 * input-mobile scene with a copied chain model that carries the email and the chosen mobile.
 */
package ticketnew.android.user.ui;

import android.content.DialogInterface;
import android.text.TextUtils;

import ticketnew.android.user.model.CheckAccountModel;
import ticketnew.android.user.model.LoginChainModel;

/**
 * 邮箱已被绑定过,弹出dialog,邮箱换绑
 */
class EmailBindClickListener implements DialogInterface.OnClickListener {

    final CheckAccountModel accountModel;
    final CheckAccountCallback parent;

    EmailBindClickListener(CheckAccountCallback parent, CheckAccountModel accountModel) {
        this.parent = parent;
        this.accountModel = accountModel;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String mobile;
        // Uses the callback's own mobile when the account record's bound value is null or empty.
        if (TextUtils.isEmpty(accountModel.emailBindedMobile)) {
            mobile = parent.mobile;
        } else {
            mobile = accountModel.emailBindedMobile;
        }

        if (accountModel.emailBindedMobileVerified) {
            //当前邮箱绑定的手机号存在，已经认证
            parent.activity.sendVerificationCode(mobile, parent.email);
        } else {
            //当前邮箱绑定的手机号未认证
            LoginChainModel newModel = parent.activity.mLoginModel.copy();
            // The copy is edited here, so the activity's own mLoginModel fields are not set by
            // this branch.
            newModel.email = parent.email;
            newModel.mobile = mobile;
            newModel.pageScene = LoginChainModel.PAGE_SCENE_INPUT_MOBILE;
            AccountInputActivity.startForInputMobile(parent.activity, newModel);
        }
    }
}
