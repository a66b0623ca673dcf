/*
 * Acts on the outcome of the location-settings check. Satisfied settings start the fetch, settings
 * the user can fix open the system dialog, and unfixable settings end the run with a null result.
 * The dialog's answer comes back as a local broadcast that LocationService's receiver handles,
 * resuming or ending the run.
 */
package ticketnew.android.business.location;

import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import ticketnew.android.commonui.component.activity.BaseActivity;
import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.utils.LogUtils;

class SettingsResultCallback implements ResultCallback {

    final LocationService service;

    SettingsResultCallback(LocationService locationService) {
        service = locationService;
    }

    @Override
    public void onResult(@NonNull Result result) {
        // The cast holds because this callback is only set on the pending result from
        // checkLocationSettings.
        handleSettingsResult((LocationSettingsResult) result);
    }

    public void handleSettingsResult(@NonNull LocationSettingsResult locationSettingsResult) {
        Status status = locationSettingsResult.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                service.startLocationFetch();
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                if (!service.resolutionRequested) {
                    try {
                        // The receiver is registered before the dialog opens so the broadcast
                        // carrying the user's choice cannot arrive unheard.
                        LocalBroadcastManager
                                .getInstance(AppInfo.getInstance().getApplication())
                                .registerReceiver(service.locationReceiver,
                                        new IntentFilter("googleloacation"));
                        status.startResolutionForResult(AppInfo.getInstance()
                                .getCurrentActivity(), BaseActivity.GOOGLE_LOCATION_REQUEST);
                    } catch (Exception ex) {
                        LogUtils.logError(LocationService.logTag, ex.toString());
                        service.dispatchResult(null);
                    }
                    // Set even when starting the dialog failed, so later runs that still need
                    // resolution end with null instead of prompting again.
                    service.resolutionRequested = true;
                } else {
                    service.dispatchResult(null);
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                service.dispatchResult(null);
                break;
        }
    }
}
