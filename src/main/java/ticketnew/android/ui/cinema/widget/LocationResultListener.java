/*
 * Receives one location result for a ShowMyLocationView, writes the outcome into the view's text
 * and ends its locating state.
 */
package ticketnew.android.ui.cinema.widget;

import android.text.TextUtils;

import ticketnew.android.business.location.LocationService;
import ticketnew.android.business.location.RegionLocation;
import ticketnew.android.utils.LogUtils;

class LocationResultListener implements LocationService.LocationCallback {

    final ShowMyLocationView view;
    final boolean isFromClick;

    LocationResultListener(ShowMyLocationView view, boolean isFromClick) {
        this.view = view;
        this.isFromClick = isFromClick;
    }

    /**
     * A null result or one with an empty address shows the failure text and skips handleLocation;
     * in every branch the locating flag is cleared and the icon stopped, so the view accepts the
     * next request.
     */
    @Override
    public void onLocationResult(RegionLocation rgLocation) {
        if(rgLocation != null) {
            if(TextUtils.isEmpty(rgLocation.address)) {
                view.locationText.setText("Locating Failed");
            } else {
                LogUtils.logWarning(ShowMyLocationView.TAG, rgLocation.toString());
                view.locationText.setText(rgLocation.address);
                view.handleLocation(rgLocation.location, isFromClick);
            }
        } else {
            view.locationText.setText("Locating Failed");
        }
        view.locating = false;
        view.stopIconAnimation();
    }

}
