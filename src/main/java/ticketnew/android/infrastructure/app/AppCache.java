/*
 * Wraps a SharedPreferences file named App.cache as a process-wide singleton for reading and
 * writing boolean flags. Each getInstance call replaces the stored context and mode, so the last
 * caller's mode applies to every later read and write. The no-argument form uses the Application
 * from AppInfo in private mode, so AppInfo must be initialised first, or that call throws.
 */
package ticketnew.android.infrastructure.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class AppCache {

    @Nullable
    private static AppCache instance;

    private Context context;
    private int mode;

    @NonNull
    public static synchronized AppCache getInstance() {
        return AppCache.getInstance(AppInfo.getInstance().getApplication(), Context.MODE_PRIVATE);
    }


    @NonNull
    public static synchronized AppCache getInstance(@NonNull Context context, int mode) {
        if (instance == null) {
            instance = new AppCache();
        }

        // The application context is kept rather than the caller's, so the static instance does
        // not hold an Activity alive.
        instance.context = context.getApplicationContext();
        instance.mode = mode;

        return instance;
    }

    private AppCache() {
    }


    public boolean getBoolean(@NonNull String key,
                            boolean defaultValue) {
        SharedPreferences localSharedPreferences = context.getSharedPreferences(
                "App.cache", this.mode);

        if (localSharedPreferences != null) {
            return localSharedPreferences.getBoolean(key, defaultValue);
        }

        return defaultValue;
    }

    public void putBoolean(@NonNull String key,
                         boolean value) {
        // commit writes synchronously and blocks the calling thread until the preferences are
        // stored.
        context.getSharedPreferences("App.cache", this.mode).edit().putBoolean(key, value).commit();
    }

}
