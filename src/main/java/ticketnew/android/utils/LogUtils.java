/*
 * Static logging helpers. logError writes to logcat only in debuggable builds. logException writes
 * the exception's message in any build.
 */
package ticketnew.android.utils;

import android.support.annotation.NonNull;
import android.util.Log;

import ticketnew.android.infrastructure.app.AppInfo;

public class LogUtils {
    public static final String tag = "l";

    public static boolean isDebug() {
        return AppInfo.getInstance().isDebuggable();
    }

    public static void logInfo(@NonNull String tag, @NonNull String value) {
        isDebug();
    }

    public static void logDebug(@NonNull String tag, @NonNull String value) {
        isDebug();
    }

    public static void logWarning(@NonNull String tag, @NonNull String value) {
        isDebug();
    }

    public static void logError(@NonNull String tag, @NonNull String value) {
        // Writes only when AppInfo reports a debuggable build.
        if (isDebug()) {
            Log.e(tag, value);
        }
    }

    public static void logException(@NonNull String tag, @NonNull Exception exception) {
        // Any Throwable raised while logging is swallowed, so logging never throws to the caller.
        try {
            Log.e(tag, exception.getMessage());
        } catch (Throwable e) {
        }
    }
}
