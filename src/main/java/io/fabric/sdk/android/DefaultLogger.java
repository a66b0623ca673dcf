/*
 * Writes to Android's Log only messages whose priority is at or above a threshold, which defaults
 * to 4 (Log.INFO); logForced can bypass the threshold.
 */
package io.fabric.sdk.android;

import android.util.Log;

public class DefaultLogger implements Logger {
    private int level;

    public DefaultLogger(int level) {
        this.level = level;
    }

    public DefaultLogger() {
        this.level = 4;
    }

    public boolean isLoggable(String tag, int level) {
        // The tag is ignored; for example, with level 4, priority 3 is dropped and 6 passes.
        return this.level <= level;
    }

    public void error(String tag, String text, Throwable throwable) {
        if (isLoggable(tag, 6)) {
            Log.e(tag, text, throwable);
        }
    }

    public void error(String tag, String text) {
        error(tag, text, null);
    }

    public void log(int level, String tag, String text) {
        logForced(level, tag, text, false);
    }

    public void logForced(int priority, String tag, String text, boolean forceLog) {
        if (forceLog || isLoggable(tag, priority)) {
            Log.println(priority, tag, text);
        }
    }
}
