/*
 * Sends a caught exception to Crashlytics as a non-fatal report and does nothing else.
 */
package ticketnew.android.utils;

import com.crashlytics.android.Crashlytics;

public class CrashReporter {
    public static void logException(Exception exception) {
        Crashlytics.logException(exception);
    }
}
