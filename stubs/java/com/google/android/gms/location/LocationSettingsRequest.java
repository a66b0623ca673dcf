/*
 * Stand-in for Google Play services' LocationSettingsRequest. The settings check here only asks
 * whether a location provider is enabled, so the requests added are not kept.
 */
package com.google.android.gms.location;

public final class LocationSettingsRequest {

    public static final class Builder {
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
