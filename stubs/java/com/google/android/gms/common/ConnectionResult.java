/*
 * Stand-in for Google Play services' ConnectionResult (see common.api.GoogleApiClient).
 */
package com.google.android.gms.common;

public class ConnectionResult {
}
