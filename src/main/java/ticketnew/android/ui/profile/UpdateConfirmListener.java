/*
 * Opens the app market through ProfileNavigator when the update dialog's OK button is pressed; the
 * button index is not checked.
 */
package ticketnew.android.ui.profile;

import android.content.DialogInterface;

import ticketnew.android.ui.profile.navigation.ProfileNavigator;

class UpdateConfirmListener implements DialogInterface.OnClickListener {

    final SettingActivity activity;

    UpdateConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ProfileNavigator.openMarket(this.activity);
    }
}
