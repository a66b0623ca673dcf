/*
 * Closes the region screen on a title-bar tap, through the activity's own finish check.
 */
package ticketnew.android.ui.region;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final RegionListActivity activity;

    BackClickListener(RegionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
