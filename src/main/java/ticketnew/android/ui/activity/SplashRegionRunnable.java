/*
 * Runnable that saves its region as the user region and then leaves the splash screen. It launches
 * the ads page when the partner config has a non-empty offer URL, otherwise the home page, and
 * then finishes the splash activity.
 */
package ticketnew.android.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import ticketnew.android.biz.region.RegionService;
import ticketnew.android.business.navigation.Navigator;
import ticketnew.android.business.navigation.NavigationUrls;
import ticketnew.android.model.region.RegionMo;

class SplashRegionRunnable implements Runnable {
    final SplashActivity activity;
    final RegionMo region;

    SplashRegionRunnable(SplashActivity activity, RegionMo region) {
        this.activity = activity;
        this.region = region;
    }

    @Override
    public void run() {
        RegionService.getInstance().setUserRegion(region);
        Bundle nextPageBundle = new Bundle();
        // The config is put into the bundle even when it is null, unlike in
        // SplashNavigateRunnable.
        nextPageBundle.putSerializable("KEY_PARTNER_CONFIG", activity.configResponse);
        if (activity.configResponse != null && !TextUtils.isEmpty(activity.configResponse.offerUrl)) {
            Navigator.launch(activity, NavigationUrls.adsUrl, nextPageBundle);
        }else {
            Navigator.launch(activity, NavigationUrls.homeUrl, nextPageBundle);
        }
        activity.finish();
    }
}
