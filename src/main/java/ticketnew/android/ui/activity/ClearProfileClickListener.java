/*
 * Dialog button listener that opens the market through ProfileNavigator for its TicketNewActivity.
 * It ignores the dialog and the button index, and the activity stays open.
 */
package ticketnew.android.ui.activity;

import android.content.DialogInterface;

import ticketnew.android.ui.profile.navigation.ProfileNavigator;

class ClearProfileClickListener implements DialogInterface.OnClickListener {
    final TicketNewActivity activity;

    ClearProfileClickListener(TicketNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        ProfileNavigator.openMarket(activity);
    }
}
