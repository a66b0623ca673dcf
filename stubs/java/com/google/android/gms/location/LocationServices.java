/*
 * Stand-in for Google Play services' LocationServices (Play services is a device service that
 * can't be had here). The fused provider hands on to the platform's LocationManager: the settings
 * check asks whether a provider is on, the last location is the newest one the enabled providers
 * know, and an update is one platform update.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class LocationServices {
    public static final Api<Object> API = new Api<>("LocationServices.API");
    public static final Settings SettingsApi = new Settings();
    public static final FusedLocationProvider FusedLocationApi = new FusedLocationProvider();

    static LocationManager manager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static class Settings {
        public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
            boolean on = !manager(client).getProviders(true).isEmpty();
            return new PendingResult<>(new LocationSettingsResult(new Status(on ? LocationSettingsStatusCodes.SUCCESS
                    : LocationSettingsStatusCodes.RESOLUTION_REQUIRED)));
        }
    }

    public static class FusedLocationProvider {
        public Location getLastLocation(GoogleApiClient client) {
            Location newest = null;
            for (String provider : manager(client).getProviders(true)) {
                Location location = manager(client).getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
            return newest;
        }

        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
            String provider = manager(client).getBestProvider(new android.location.Criteria(), true);
            manager(client).requestSingleUpdate(provider, new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationChanged(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            }, Looper.getMainLooper());
        }
    }
}
