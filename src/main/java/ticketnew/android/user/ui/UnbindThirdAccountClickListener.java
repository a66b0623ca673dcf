/*
 * Dialog handler that starts removing the stored third-party account link by passing it to
 * BindActivity.unBindFbGoogle. The dialog and button index are not used.
 */
package ticketnew.android.user.ui;

import android.content.DialogInterface;

import ticketnew.android.user.core.UserProfile;

class UnbindThirdAccountClickListener implements DialogInterface.OnClickListener {
    final BindActivity activity;
    final UserProfile.ThirdAccountInfo thirdAccountInfo;

    UnbindThirdAccountClickListener(BindActivity activity, UserProfile.ThirdAccountInfo thirdAccountInfo) {
        this.activity = activity;
        this.thirdAccountInfo = thirdAccountInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.unBindFbGoogle(thirdAccountInfo);
    }
}
