/*
 * Stand-in for Crashlytics (a remote crash-report service that can't be had here). A non-fatal
 * report is written to the log instead of being sent.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", "non-fatal", throwable);
    }
}
