/*
 * Handles a tap on the region selector and opens RegionListActivity, but only when the stored
 * region count is above one.
 */
package ticketnew.android.ui.film.fragment;

import android.content.Intent;
import android.view.View;

import ticketnew.android.ui.region.RegionListActivity;
import ticketnew.android.utils.PrefsCache;

class RegionSwitchListener implements View.OnClickListener {
    private final FilmListModeFragment fragment;

    RegionSwitchListener(final FilmListModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // navigate to region page if more than 1 region
        if (PrefsCache.getInstance().getInt("KEY_REGION_COUNT", 1) > 1) {
            Intent intent = new Intent(fragment.getBaseActivity(), RegionListActivity.class);
            fragment.startActivity(intent);
        }
    }
}
