/*
 * Adapts Android's Application.ActivityLifecycleCallbacks to an ActivityLifecycleListener by
 * passing the created, started, resumed, paused and stopped events straight through with the same
 * activity and bundle. Destroy and save-instance-state events are received but dropped, because
 * the listener class has no methods for them.
 */
package io.fabric.sdk.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

class ActivityCallbackForwarder implements Application.ActivityLifecycleCallbacks {
    final ActivityLifecycleManager.ActivityCallbackRegistrar registrar;
    final ActivityLifecycleManager.ActivityLifecycleListener listener;

    /**
     * ActivityCallbackRegistrar creates one forwarder per registered listener and keeps it in its
     * set so it can unregister it later.
     */
    ActivityCallbackForwarder(ActivityLifecycleManager.ActivityCallbackRegistrar registrar, ActivityLifecycleManager.ActivityLifecycleListener listener) {
        this.registrar = registrar;
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        this.listener.onCreated(activity, bundle);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.listener.onStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.listener.onResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        this.listener.onPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        this.listener.onStopped(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }
}
