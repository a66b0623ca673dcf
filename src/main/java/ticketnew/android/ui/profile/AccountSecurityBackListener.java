/*
 * Closes the held account security activity on click by calling finish directly, rather than going
 * through its onBackPressed.
 */
package ticketnew.android.ui.profile;

import android.view.View;

class AccountSecurityBackListener implements View.OnClickListener {

    final AccountSecuritySettingActivity activity;

    AccountSecurityBackListener(AccountSecuritySettingActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
