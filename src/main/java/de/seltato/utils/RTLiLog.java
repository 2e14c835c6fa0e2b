/*
 * Forwards d, i, w and e to the same-level android.util.Log call only while the static switch is
 * on. The switch starts off, so every message is dropped until enableLogging(true) is called.
 */
package de.seltato.utils;

import android.util.Log;

/**
 * Logging of the reporting and push modules. Nothing is logged until logging is enabled.
 */
public final class RTLiLog {

    /**
     * Static, so one switch covers every caller of the class.
     */
    private static boolean isLoggingEnabled = false;

    private RTLiLog() {
    }

    public static void enableLogging(boolean isEnabled) {
        isLoggingEnabled = isEnabled;
    }

    public static boolean isLoggingEnabled() {
        return isLoggingEnabled;
    }

    public static void d(String tag, String message) {
        if (isLoggingEnabled) {
            Log.d(tag, message);
        }
    }

    public static void i(String tag, String message) {
        if (isLoggingEnabled) {
            Log.i(tag, message);
        }
    }

    public static void w(String tag, String message) {
        if (isLoggingEnabled) {
            Log.w(tag, message);
        }
    }

    public static void e(String tag, String message) {
        if (isLoggingEnabled) {
            Log.e(tag, message);
        }
    }
}
