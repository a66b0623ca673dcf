/*
 * Dialog button handler that calls ProfileDetailActivity.logout and ignores the button index it
 * receives.
 */
package ticketnew.android.ui.profile;

import android.content.DialogInterface;

class LogoutConfirmListener2 implements DialogInterface.OnClickListener {

    final ProfileDetailActivity activity;

    LogoutConfirmListener2(ProfileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.logout();
    }
}
