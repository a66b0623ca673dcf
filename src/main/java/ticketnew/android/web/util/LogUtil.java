/*
 * Logging front end that supplies the default tag "H5Log", skips empty info and debug messages and
 * sends every call to printLog. printLog returns at once unless BundleUtils.isDebug() is true, and
 * even then it only takes a lock on LogLock, so info and debug produce no log output. logError
 * also writes through android.util.Log.e, whatever the debug flag is.
 */
package ticketnew.android.web.util;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {
    public static void info(String message) {
        infoWithTag("H5Log", message);
    }
    
    public static void infoWithTag(String tag, String message) {
        if(TextUtils.isEmpty(message)) {
            return;
        }
        printLog(tag, message);
    }
    
    public static void debug(String message) {
        debugWithTag("H5Log", message);
    }
    
    public static void debugWithTag(String tag, String message) {
        if(TextUtils.isEmpty(message)) {
            return;
        }
        printLog(tag, message);
    }
    
    public static void error(String message) {
        logError("H5Log", message, null);
    }
    
    public static void errorWithTag(String tag, String message) {
        logError(tag, message, null);
    }
    
    public static void logException(String message, Exception ex) {
        logError("H5Log", message, ex);
    }
    
    /**
     * The error paths skip the empty-message check and always reach Log.e; ex may be null, and
     * error and errorWithTag pass null.
     */
    public static void logError(String tag, String message, Exception ex) {
        printLog(tag, message);
        Log.e(tag, message, ex);
    }
    
    private static void printLog(String tag, String message) {
        if(!BundleUtils.isDebug()) {
            return;
        }
        // Only takes the lock; nothing is written here
        synchronized (LogLock.class) {
        }
    }
    
    /**
     * An empty interface whose class object serves as the monitor in printLog.
     */
    public interface LogLock {
    }
}
