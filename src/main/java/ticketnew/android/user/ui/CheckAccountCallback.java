/*
 * Picks the next step after checking whether the entered email and mobile already belong to
 * accounts. An existing email takes priority: a dialog shows the masked email, and its positive
 * button hands off to EmailBindClickListener, which reads this callback's activity, mobile and
 * email. Otherwise a verified or unknown mobile goes straight to sending a verification code. An
 * unverified mobile with bound emails opens the account choice dialog.
 */
package ticketnew.android.user.ui;

import android.support.v7.app.AlertDialog;

import ticketnew.android.user.R;
import ticketnew.android.user.util.ToastUtil;
import ticketnew.android.user.util.Validator;
import ticketnew.android.user.core.api.Callback;
import ticketnew.android.user.core.api.GuardManager;
import ticketnew.android.user.model.CheckAccountModel;
import ticketnew.android.utils.EmptyUtils;

/**
 * 判断账户是否存在
 */
class CheckAccountCallback implements Callback<CheckAccountModel> {

    final String mobile;
    final String email;
    final AccountInputActivity activity;

    CheckAccountCallback(AccountInputActivity activity, String email, String mobile) {
        this.activity = activity;
        this.mobile = mobile;
        this.email = email;
    }

    @Override
    public void onSuccess(CheckAccountModel o) {
        activity.dismissProgressDialog();
        if (o.emailExist) {
            //输入邮箱已被绑定过
            if (activity.isFinishing()) {
                return;
            }
            String emailMask = Validator.maskEmail(email);
            String message = activity.getString(R.string.dialog_auth_bind_email_message, emailMask);
            new AlertDialog.Builder(activity, R.style.Theme_CommonDialog_Alert)
                    .setMessage(message)
                    .setNegativeButton(R.string.dialog_negtive, null)
                    .setPositiveButton(R.string.dialog_positive, new EmailBindClickListener(this, o))
                    .show();
        } else {
            if (o.mobileExist) {
                if (o.mobileVerified) {
                    //输入的手机号存在，并已认证
                    activity.sendVerificationCode(mobile, email);
                } else {
                    //输入的手机号存在，但未认证
                    if (!EmptyUtils.isEmpty(o.mobileBindedEmails)) {
                        // The array is sized to the list, so two bound emails give a String[2] for
                        // the dialog.
                        String[] array = o.mobileBindedEmails.toArray(new String[o.mobileBindedEmails.size()]);
                        activity.showQAccountDialog(mobile, email, array);
                    }
                }
            } else {
                activity.sendVerificationCode(mobile, email);
            }
        }
    }

    @Override
    public void onError(int code, String msg) {
        activity.dismissProgressDialog();
        // The common_error toast shows only when GuardManager.check returns false.
        if (!GuardManager.getInstance().check(code, msg)) {
            ToastUtil.showToast(R.string.common_error);
        }
    }
}
