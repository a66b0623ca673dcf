/*
 * Base for a named `SharedPreferences` store. It opens the file through `InitQueue.context` on
 * each access and offers string put, get and contains helpers.
 */
package com.app.install.storage;

import android.content.SharedPreferences;

import com.app.install.core.InitQueue;

import java.util.HashSet;
import java.util.Set;

public abstract class SharedPrefsStore extends PrefsBase {

    private final String prefsName;

    private static final Set<String> prefs = new HashSet<>();

    public SharedPrefsStore(String prefsName) {
        this.prefsName = prefsName;
    }

    public static void applyEdit(SharedPreferences.Editor e) {
        // From API 9, `apply` writes asynchronously; below that, `commit` writes synchronously.
        if (InitQueue.isSdkAtLeast(9)) {
            e.apply();
        } else {
            e.commit();
        }
    }

    public final SharedPreferences getPrefs() {
        // Mode 0 is `Context.MODE_PRIVATE`.
        return InitQueue.context.getSharedPreferences(this.prefsName, 0);
    }

    public final void putString2(final String key, final String value) {
        if (InitQueue.isSdkAtLeast(9)) {
            getPrefs().edit().putString(key, value).apply();
        } else {
            getPrefs().edit().putString(key, value).commit();
        }
    }

    public final boolean contains2(final String key) {
        return getPrefs().contains(key);
    }


    public final String getString2(final String key, final String defaultValue) {
        return getPrefs().getString(key, defaultValue);
    }
}
