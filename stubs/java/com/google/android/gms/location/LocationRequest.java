/*
 * Stand-in for Google Play services' LocationRequest (see LocationServices). Only the settings
 * that the fused provider stand-in reads are kept.
 */
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setNumUpdates(int numUpdates) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
