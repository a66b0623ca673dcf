/*
 * Turns a view click into SettingActivity.showLogoutDialog, which asks for confirmation before any
 * logout happens.
 */
package ticketnew.android.ui.profile;

import android.view.View;

class LogoutClickListener implements View.OnClickListener {

    final SettingActivity activity;

    LogoutClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showLogoutDialog();
    }
}
