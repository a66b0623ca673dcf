/*
 * Dialog button listener for a forced update. It opens the market, then finishes the activity
 * through finishSuper and calls exit on the application.
 */
package ticketnew.android.ui.activity;

import android.content.DialogInterface;

import ticketnew.android.application.TicketNewApplication;
import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.ui.profile.navigation.ProfileNavigator;

class ForceUpdateClickListener implements DialogInterface.OnClickListener {
    final TicketNewActivity activity;

    ForceUpdateClickListener(TicketNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ProfileNavigator.openMarket(activity);
        //exit application
        activity.finishSuper();
        TicketNewApplication applicationContext = (TicketNewApplication) AppInfo.getInstance().getApplication();
        applicationContext.exit();
    }
}
