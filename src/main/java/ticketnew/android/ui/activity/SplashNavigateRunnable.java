/*
 * Runnable that picks the page to show after the splash screen and then finishes the splash
 * activity. It launches the ads page when the partner config has a non-empty offer URL. Otherwise
 * it launches the region list if no region has been opened, or home if one has. The config goes
 * into the bundle only when it is non-null.
 */
package ticketnew.android.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import ticketnew.android.business.navigation.Navigator;
import ticketnew.android.business.navigation.NavigationUrls;
import ticketnew.android.ui.region.RegionSelectionStore;

class SplashNavigateRunnable implements Runnable {
    final SplashActivity activity;

    SplashNavigateRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bundle nextPageBundle = new Bundle();
        if(activity.configResponse != null) {
            nextPageBundle.putSerializable("KEY_PARTNER_CONFIG", activity.configResponse);
        }
        if (activity.configResponse != null && !TextUtils.isEmpty(activity.configResponse.offerUrl)) {
            Navigator.launch(activity, NavigationUrls.adsUrl, nextPageBundle);
        }else {
            if (!RegionSelectionStore.isRegionOpened(activity)) {
                Navigator.launch(activity, NavigationUrls.regionListUrl, nextPageBundle);
            } else {
                Navigator.launch(activity, NavigationUrls.homeUrl, nextPageBundle);
            }
        }
        // The splash activity is finished after the launch, so it is not left on the back stack.
        activity.finish();
    }
}
