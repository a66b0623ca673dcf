/*
 * Wraps one SharedPreferences file, "AppHall.cache", behind a single shared instance for strings,
 * booleans and ints. Every getInstance call rebinds the instance to the caller's application
 * context and mode. Each write is committed at once, and each read falls back to a default.
 */
package ticketnew.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import ticketnew.android.infrastructure.app.AppInfo;

/**
 * SharedPreferences keystore operations
 *
 */
public class PrefsCache {
    /**
     * Created lazily by getInstance and shared by every caller.
     */
    @Nullable
    private static PrefsCache instance = null;

    /**
     * Uses AppInfo's application with MODE_PRIVATE.
     */
    @NonNull
    public static synchronized PrefsCache getInstance() {
        return PrefsCache.getInstance(AppInfo.getInstance().getApplication(), Context.MODE_PRIVATE);
    }

    @NonNull
    public static synchronized PrefsCache getInstance(@NonNull Context context) {
        return PrefsCache.getInstance(context, Context.MODE_PRIVATE);
    }

    /**
     * Even when the instance already exists, its context and mode are replaced, so the last call's
     * mode applies to every holder.
     */
    @NonNull
    public static synchronized PrefsCache getInstance(@NonNull Context context, int mode) {
        if (instance == null) {
            instance = new PrefsCache();
        }

        // Keeps the application context, not the one passed in, so an Activity is not held by the
        // static instance.
        instance.appContext = context.getApplicationContext();
        instance.mode = mode;

        return instance;
    }

    /**
     * Set by getInstance before any instance is returned, so the methods below can use it.
     */
    private Context appContext;
    private int mode = Context.MODE_PRIVATE;

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private PrefsCache() {
    }

    @NonNull
    public String getString(@NonNull String key) {
        SharedPreferences preferences = appContext.getSharedPreferences("AppHall.cache", mode);
        // A missing key gives "".
        return preferences == null ? "" : preferences.getString(key, "");
    }

    public void putString(@NonNull String key, @NonNull String value) {
        // commit writes to storage before returning and blocks the calling thread until it is
        // done.
        appContext.getSharedPreferences("AppHall.cache", mode).edit().putString(key, value).commit();
    }

    // ============================= Boolean ====================================================

    public boolean getBoolean(@NonNull String key, boolean def) {
        SharedPreferences preferences = appContext.getSharedPreferences("AppHall.cache", mode);
        // Returns def when the key is absent.
        return preferences == null ? def : preferences.getBoolean(key, def);
    }

    public void putBoolean(@NonNull String key, boolean value) {
        appContext.getSharedPreferences("AppHall.cache", mode).edit().putBoolean(key, value).commit();
    }

    // ============================= Integer ====================================================

    public int getInt(@NonNull String key, int defVal) {
        SharedPreferences preferences = appContext.getSharedPreferences("AppHall.cache", mode);
        // Returns defVal when the key is absent.
        return preferences == null ? defVal : preferences.getInt(key, defVal);
    }

    public void putInt(@NonNull String key, int value) {
        appContext.getSharedPreferences("AppHall.cache", mode).edit().putInt(key, value).commit();
    }

    // ============================= remove ====================================================

    public void remove(@NonNull String key) {
        // Removing a missing key leaves the file unchanged.
        appContext.getSharedPreferences("AppHall.cache", mode).edit().remove(key).commit();
    }

    // ============================= clear ====================================================

    public void clear() {
        // Opens the file with MODE_PRIVATE whatever mode the instance holds.
        SharedPreferences prefs = appContext.getSharedPreferences("AppHall.cache", Context.MODE_PRIVATE);
        // Removes every key in "AppHall.cache", not just the keys written through this class.
        prefs.edit().clear().commit();
        prefs.getAll();
    }
}
