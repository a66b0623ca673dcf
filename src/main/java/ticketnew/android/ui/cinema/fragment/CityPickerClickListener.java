/*
 * Handles taps on the cinema list's city label. It opens the region list only when the cached
 * region count is above one, where a missing count defaults to 1, so with a single region the tap
 * does nothing.
 */
package ticketnew.android.ui.cinema.fragment;

import android.view.View;

import ticketnew.android.business.navigation.NavigationUrls;
import ticketnew.android.business.navigation.Navigator;
import ticketnew.android.utils.PrefsCache;

class CityPickerClickListener implements View.OnClickListener {
    final CinemaListFragment fragment;

    CityPickerClickListener(CinemaListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (PrefsCache.getInstance().getInt("KEY_REGION_COUNT", 1) > 1) {
            Navigator.startAction(fragment.getBaseActivity(), NavigationUrls.regionListUrl);
        }
    }
}
