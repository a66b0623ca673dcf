/*
 * Runs SettingActivity.logout when the logout dialog's positive button is pressed; the button
 * index is not checked.
 */
package ticketnew.android.ui.profile;

import android.content.DialogInterface;

class LogoutConfirmListener implements DialogInterface.OnClickListener {

    final SettingActivity activity;

    LogoutConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.logout();
    }
}
