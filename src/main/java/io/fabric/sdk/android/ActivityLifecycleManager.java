/*
 * Lets callers subscribe to activity lifecycle events of the whole application by wrapping each
 * listener in an ActivityCallbackForwarder and registering it with the Application. The registrar,
 * created only on API level 14 or later, records every forwarder it registers so
 * unregisterListeners can remove them all in one call. On older platforms the registrar stays
 * null, registration returns false and unregistering does nothing.
 */
package io.fabric.sdk.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public class ActivityLifecycleManager {
    private final Application application;
    private ActivityCallbackRegistrar callbackRegistrar;

    static class ActivityCallbackRegistrar {
        /**
         * Each registration creates a new forwarder, so registering the same listener twice yields
         * two entries in this set and two callbacks per event.
         */
        private final Set<Application.ActivityLifecycleCallbacks> callbacks = new HashSet<>();
        private final Application application;

        ActivityCallbackRegistrar(Application application) {
            this.application = application;
        }

        @TargetApi(14)
        private void unregisterAll() {
            for (Application.ActivityLifecycleCallbacks callback : this.callbacks) {
                this.application.unregisterActivityLifecycleCallbacks(callback);
            }
        }

        @TargetApi(14)
        private boolean registerListener(ActivityLifecycleListener listener) {
            // A null application makes registration return false instead of throwing.
            if (this.application == null) {
                return false;
            }
            ActivityCallbackForwarder callbackForwarder = new ActivityCallbackForwarder(this, listener);
            this.application.registerActivityLifecycleCallbacks(callbackForwarder);
            this.callbacks.add(callbackForwarder);
            return true;
        }
    }

    public static abstract class ActivityLifecycleListener {
        public void onStarted(Activity activity) {
        }

        public void onCreated(Activity activity, Bundle bundle) {
        }

        public void onResumed(Activity activity) {
        }

        public void onPaused(Activity activity) {
        }

        public void onStopped(Activity activity) {
        }
    }

    public ActivityLifecycleManager(Context context) {
        this.application = (Application) context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= 14) {
            this.callbackRegistrar = new ActivityCallbackRegistrar(this.application);
        }
    }

    public boolean registerListener(ActivityLifecycleListener listener) {
        // Returns true only when a registrar exists and it registered the listener.
        return (this.callbackRegistrar == null || !this.callbackRegistrar.registerListener(listener)) ? false : true;
    }

    public void unregisterListeners() {
        if (this.callbackRegistrar != null) {
            this.callbackRegistrar.unregisterAll();
        }
    }
}
