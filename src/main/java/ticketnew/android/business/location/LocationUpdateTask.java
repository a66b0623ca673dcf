/*
 * Fallback run on the main thread when no cached fix exists: it registers a one-update fused
 * request whose listener feeds the service.
 */
package ticketnew.android.business.location;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

class LocationUpdateTask implements Runnable {

    final LastLocationFetcher fetcher;

    LocationUpdateTask(LastLocationFetcher lastLocationFetcher) {
        fetcher = lastLocationFetcher;
    }

    @Override
    public void run() {
        try {
            // Same values as the service's settings-check request: one balanced-power fix at 500
            // ms intervals.
            LocationRequest req = new LocationRequest();

            req.setFastestInterval(500);
            req.setInterval(500);
            req.setNumUpdates(1);
            req.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            LocationServices.FusedLocationApi
                    .requestLocationUpdates(fetcher.service.apiClient, req,
                            new LocationUpdateListener(this));
        } catch (Exception ex) {
            // A failed registration counts as a null location, ending the run with a null result.
            fetcher.service.handleLocation(null);
        }
    }
}
