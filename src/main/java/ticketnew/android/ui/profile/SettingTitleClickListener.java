/*
 * Counts title bar taps in the activity's shared clickCount and shows the channel id in a toast
 * once the count passes five.
 */
package ticketnew.android.ui.profile;

import android.view.View;
import android.widget.Toast;

import ticketnew.android.infrastructure.app.AppInfo;

class SettingTitleClickListener implements View.OnClickListener {

    final SettingActivity activity;

    SettingTitleClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    // Repeated taps on the title bar show the channel id.
    @Override
    public void onClick(View view) {
        // Taps one to six raise the count to 6. The seventh tap sees 6 > 5, shows the toast and
        // resets the count to 0.
        if (this.activity.clickCount > 5) {
            this.activity.showToast(AppInfo.getInstance().getChannelId(), Toast.LENGTH_SHORT);
            this.activity.clickCount = 0 ;
        }else{
            this.activity.clickCount ++;
        }

    }
}
