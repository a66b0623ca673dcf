/*
 * Receives the single fresh fix requested by LocationUpdateTask and hands it to the service for
 * geocoding and dispatch.
 */
package ticketnew.android.business.location;

import android.location.Location;

import com.google.android.gms.location.LocationListener;

class LocationUpdateListener implements LocationListener {

    final LocationUpdateTask task;

    LocationUpdateListener(LocationUpdateTask locationUpdateTask) {
        task = locationUpdateTask;
    }

    @Override
    public void onLocationChanged(Location location) {
        task.fetcher.service.handleLocation(location);
    }
}
