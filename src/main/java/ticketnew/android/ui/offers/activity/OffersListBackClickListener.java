/*
 * Forwards each title bar back click to the activity's onBackPressed, so it follows the same
 * web-history rule as the back key.
 */
package ticketnew.android.ui.offers.activity;

import android.view.View;

class OffersListBackClickListener implements View.OnClickListener
{
    final OffersListActivity activity;

    OffersListBackClickListener(OffersListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onBackPressed();
    }
}
