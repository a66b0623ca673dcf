/*
 * Listens to the app's activity lifecycle callbacks and keeps a weak reference to the latest
 * activity, so holding it never keeps a finished activity alive. Create and resume both replace
 * the reference. Destroy clears it only when the destroyed activity is the one held.
 */
package ticketnew.android.infrastructure.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * Keeps the activity that was last created or resumed, and forgets it when it is destroyed.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private WeakReference<Activity> current = new WeakReference<>(null);

    @Nullable
    public Activity getCurrentActivity() {
        // May be null before any activity is created, or after the held one is destroyed or
        // collected.
        return current.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // An activity destroyed after another has replaced it leaves the newer reference in place.
        if (current.get() == activity) {
            current.clear();
        }
    }
}
