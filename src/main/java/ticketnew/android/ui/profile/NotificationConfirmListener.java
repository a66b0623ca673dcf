/*
 * Confirms turning notifications off by unticking the settings switch item and storing false
 * through SettingActivity.switchNotification.
 */
package ticketnew.android.ui.profile;

import android.content.DialogInterface;

class NotificationConfirmListener implements DialogInterface.OnClickListener {

    final SettingActivity activity;

    NotificationConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The switch was forced back on when the dialog opened, so it is cleared only here, after
        // the user confirms.
        this.activity.mNotifictionItem.setChecked(false);
        this.activity.switchNotification(false);
    }
}
