/*
 * Title bar back button handler for the notifications screen that runs the activity's normal back
 * behaviour.
 */
package ticketnew.android.ui.message;

import android.view.View;

class NotificationBackClickListener implements View.OnClickListener{
    final NotificationsActivity activity;
    NotificationBackClickListener(NotificationsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
