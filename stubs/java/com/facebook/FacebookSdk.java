/*
 * Stand-in for the Facebook SDK's FacebookSdk entry (the SDK and its servers can't be had here).
 * It only records that the SDK was initialised with the application context.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized boolean isInitialized() {
        return applicationContext != null;
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
