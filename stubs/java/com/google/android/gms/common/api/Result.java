/* Stand-in for Google Play services' Result: the outcome of a call, with its Status. */
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
