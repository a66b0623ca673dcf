/*
 * Declares a log sink that callers can ask whether a tag and level are loggable before they log,
 * with error overloads and a forced-log variant.
 */
package io.fabric.sdk.android;

/**
 * A log sink filtered by android.util.Log priorities.
 */
public interface Logger {
    boolean isLoggable(String tag, int level);

    void error(String tag, String text, Throwable throwable);

    void error(String tag, String text);

    void log(int priority, String tag, String msg);

    void logForced(int priority, String tag, String msg, boolean forced);
}
