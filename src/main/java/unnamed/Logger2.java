/*
 * Static logging wrappers that check the isLog flag on every call; isLoggable and getLogConfig are
 * aliases of isEnabled.
 */
package unnamed;

import android.util.Log;

/**
 * 日志输出，开关为 FeatureFlags 的 isLog
 */
public class Logger2 {
    public static boolean isEnabled() {
        return FeatureFlags.isEnabled("isLog");
    }

    public static boolean isLoggable() {
        return isEnabled();
    }

    public static boolean getLogConfig() {
        return isEnabled();
    }

    private static String join(Object... parts) {
        // Parts are appended without separators, and null appends "null"; ("track ", event)
        // becomes "track " followed by event.toString().
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static void debug(String tag, Object... parts) {
        // join runs only when logging is on, so toString is skipped otherwise.
        if (isEnabled()) Log.d(tag, join(parts));
    }

    public static void log(String tag, Object... parts) {
        // Produces the same output as debug.
        if (isEnabled()) Log.d(tag, join(parts));
    }

    public static void logDebug(String tag, String message) {
        if (isEnabled()) Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        if (isEnabled()) Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        if (isEnabled()) Log.w(tag, message);
    }

    public static void verbose(String tag, String message) {
        if (isEnabled()) Log.v(tag, message);
    }
}
