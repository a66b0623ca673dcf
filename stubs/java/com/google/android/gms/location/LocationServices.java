/*
 * Stand-in for Google Play services' location APIs (fused location provider and location
 * settings; Play services is a host program on the device and is not here). Both hand on to
 * Android's own LocationManager: the last known location is the newest one of the enabled
 * providers, updates come from an enabled provider, and the settings answer is SUCCESS while a
 * location provider is enabled, else RESOLUTION_REQUIRED with the system's location settings
 * screen as the resolution.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class LocationServices {

    public static final Api<Void> API = new Api<>("LocationServices.API");
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
    public static final SettingsApi SettingsApi = new SettingsApi();

    static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static class FusedLocationProviderApi {

        public Location getLastLocation(GoogleApiClient client) {
            LocationManager manager = locationManager(client);
            Location newest = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
            return newest;
        }

        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                           final LocationListener listener) {
            final LocationManager manager = locationManager(client);
            String provider = request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY
                    || !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            final int numUpdates = request.numUpdates;
            manager.requestLocationUpdates(provider, request.interval, 0,
                    new android.location.LocationListener() {
                        private int updates;

                        @Override
                        public void onLocationChanged(Location location) {
                            if (++updates >= numUpdates) {
                                manager.removeUpdates(this);
                            }
                            listener.onLocationChanged(location);
                        }
                    }, Looper.getMainLooper());
        }
    }

    public static class SettingsApi {

        public PendingResult<LocationSettingsResult> checkLocationSettings(
                GoogleApiClient client, LocationSettingsRequest request) {
            LocationManager manager = locationManager(client);
            boolean enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            Status status = enabled ? new Status(LocationSettingsStatusCodes.SUCCESS, null)
                    : new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED,
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            return new PendingResult<>(new LocationSettingsResult(status));
        }
    }
}
