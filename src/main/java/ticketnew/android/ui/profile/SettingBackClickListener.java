/*
 * Closes the settings activity on click by calling finish directly, not through onBackPressed.
 */
package ticketnew.android.ui.profile;

import android.view.View;

class SettingBackClickListener implements View.OnClickListener {

    final SettingActivity activity;

    SettingBackClickListener(SettingActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
