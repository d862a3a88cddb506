/*
 * Static formatting with Locale.US, so decimals always use a dot.
 */
package unnamed;

import com.bridedex.Amount;

import java.util.Locale;

/**
 * 数值格式化（现金以 1/10000 为单位）
 */
public class Formatter {

    public static String format(long cash) {
        // Example: 12345 becomes "1.23" after dividing by 10000 and rounding to two places.
        return String.format(Locale.US, "%.2f", cash / 10000.0);
    }

    public static String format(float cash) {
        return String.format(Locale.US, "%.2f", cash / 10000.0);
    }

    public static String format(String pattern, double value) {
        return String.format(Locale.US, pattern, value);
    }

    public static String formatCompact(long value) {
        return new Amount(value).toShortString();
    }

    /** 秒数 → HH:MM:SS */
    public static String formatTime(long seconds) {
        // Example: 3725 gives "01:02:05"; hours don't wrap, so 90000 gives "25:00:00".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** 秒数 → 日期 yyyy-MM-dd */
    public static String formatDate(long seconds) {
        // %tF reads epoch milliseconds and prints in the default time zone.
        return String.format(Locale.US, "%tF", seconds * 1000L);
    }

    /** 当前时间（秒） */
    public static long currentTime() {
        return System.currentTimeMillis() / 1000L;
    }
}
