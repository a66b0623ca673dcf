/*
 * Singleton that answers requests for the device's position with a RegionLocation. A request
 * queues its callback, connects the Play services client if needed and checks location settings.
 * The settings callback may show the system dialog once. A worker thread then reads the last fix,
 * or one fresh update is requested, and the fix is reverse-geocoded. Every outcome goes through
 * dispatchResult, which answers and empties the whole callback list on the main thread, so callers
 * queued during one run share its result.
 */
package ticketnew.android.business.location;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

import java.util.ArrayList;
import java.util.List;

import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.utils.EmptyUtils;
import ticketnew.android.utils.LogUtils;

public class LocationService implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    static final String logTag = "a";
    /**
     * Receives the settings dialog's answer; the run then resumes with the fetch or ends with a
     * null result.
     */
    BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            {
                if ("googleloacation".equals(intent.getAction())) {
                    if (Activity.RESULT_OK ==
                            intent.getIntExtra("KEY_GOOGLE_LOCATION", 0)) {
                        startLocationFetch();
                    } else {
                        dispatchResult(null);
                    }
                }
                // Unregistered after the first broadcast it gets, so it has to be registered again
                // before each dialog.
                LocalBroadcastManager.getInstance(AppInfo.getInstance().getApplication())
                        .unregisterReceiver(this);
            }
        }
    };
    /**
     * Used only for the settings check; LocationUpdateTask builds its own request with the same
     * values.
     */
    private LocationRequest locationRequest = new LocationRequest();
    /**
     * Becomes true once a settings dialog has been started; later checks that still need
     * resolution then return null without prompting again.
     */
    boolean resolutionRequested = false;

    private static LocationService instance;
    /**
     * Callbacks waiting for the current run; added on the calling thread and drained by
     * CallbackNotifier on the main thread.
     */
    List<LocationCallback> pendingCallbacks = new ArrayList<>();
    GoogleApiClient apiClient;

    public interface LocationCallback {
        void onLocationResult(RegionLocation regionLocation);
    }

    public static LocationService getInstance() {
        if (instance == null) {
            instance = new LocationService();
        }
        return instance;
    }

    /**
     * The request asks for a single balanced-power fix at 500 ms intervals; the client reports its
     * connection events back to this object.
     */
    LocationService() {
        locationRequest.setFastestInterval(500);
        locationRequest.setInterval(500);
        locationRequest.setNumUpdates(1);
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        apiClient = new GoogleApiClient.Builder(AppInfo.getInstance()
                .getApplication()).addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // The connection was started by requestLocation, so the run continues with the settings
        // check.
        checkLocationSettings();
    }

    @Override
    public void onConnectionSuspended(int i) {
        dispatchResult(null);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        dispatchResult(null);
    }

    public void requestLocation(LocationCallback locationCallback) {
        // Queued before any work starts so the eventual dispatch includes it; a connected client
        // goes straight to the settings check, otherwise onConnected continues later.
        pendingCallbacks.add(locationCallback);
        if (!apiClient.isConnected()) {
            apiClient.connect();
        } else {
            checkLocationSettings();
        }
    }

    final void startLocationFetch() {
        // The last-location read and the geocoding that can follow run off the main thread, since
        // Geocoder.getFromLocation can block on network I/O.
        new Thread(new LastLocationFetcher(this)).start();
    }

    /**
     * Called from the worker thread for a cached fix or from the update listener for a fresh one;
     * a null location yields a null result.
     */
    void handleLocation(Location location) {
        if (location != null) {
            RegionLocation regionLocation = new RegionLocation();
            regionLocation.location = location;
            regionLocation.latitude = location.getLatitude();
            regionLocation.longitude = location.getLongitude();
            try {
                Geocoder geocoder = new Geocoder(AppInfo.getInstance().getApplication());
                List<Address> addressList = geocoder.getFromLocation(location.getLatitude(),
                        location.getLongitude(), 1);
                if (!EmptyUtils.isEmpty(addressList)) {
                    Address address = addressList.get(0);

                    StringBuilder sb = new StringBuilder();
                    // Non-empty address lines are joined with ", ": lines "12 Main St" and
                    // "Chennai" give "12 Main St, Chennai".
                    for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                        if (!TextUtils.isEmpty(address.getAddressLine(i))) {
                            if (i > 0) {
                                sb.append(", ");
                            }
                            sb.append(address.getAddressLine(i));
                        }
                    }
                    regionLocation.address = sb.toString();
                    regionLocation.cityName = address.getLocality();
                } else {
                    // No address found: address and city become empty strings rather than null.
                    regionLocation.address = "";
                    regionLocation.cityName = "";
                }

                dispatchResult(regionLocation);
            } catch (Exception ex) {
                LogUtils.logError(logTag, ex.toString());
                // Geocoding failed: the result still carries the coordinates, with address and
                // city left null.
                dispatchResult(regionLocation);
            }
        } else {
            dispatchResult(null);
        }
    }

    void dispatchResult(RegionLocation result) {
        // Posting keeps every callback on the main thread, whatever thread reached here.
        new Handler(Looper.getMainLooper())
                .post(new CallbackNotifier(this, result));
    }

    private void checkLocationSettings() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        PendingResult<LocationSettingsResult> pendingResult =
                LocationServices.SettingsApi.checkLocationSettings(apiClient, builder.build());

        // The answer arrives asynchronously in SettingsResultCallback.
        pendingResult.setResultCallback(new SettingsResultCallback(this));
    }
}
