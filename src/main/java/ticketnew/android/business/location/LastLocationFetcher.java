/*
 * Worker-thread step that asks the fused provider for its cached fix, then either geocodes that
 * fix at once or falls back to a one-update request.
 */
package ticketnew.android.business.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.LocationServices;

class LastLocationFetcher implements Runnable {

    final LocationService service;

    LastLocationFetcher(LocationService locationService) {
        service = locationService;
    }

    @Override
    public void run() {
        try {
            Location lastLocation = LocationServices.FusedLocationApi
                    .getLastLocation(service.apiClient);
            if (lastLocation == null) {
                // No cached fix: the update request is made from the main thread, whose looper
                // then delivers the listener callback.
                new Handler(Looper.getMainLooper())
                        .post(new LocationUpdateTask(this));
            } else {
                service.handleLocation(lastLocation);
            }
        } catch (Exception ex) {
            // Any failure answers every waiting callback with null.
            service.dispatchResult(null);
        }
    }
}
