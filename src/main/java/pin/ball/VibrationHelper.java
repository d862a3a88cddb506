/*
 * Keeps one static Vibrator set by init, which must run before either vibrate call. The pattern
 * form passes repeat index -1, so the pattern plays once.
 */
package pin.ball;

import android.content.Context;
import android.os.Vibrator;

/**
 * 震动
 */
public class VibrationHelper {
    private static Vibrator vibrator;

    public static void init(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static void vibrate(Context context, int milliseconds) {
        vibrator.vibrate(milliseconds);
    }

    public static void vibrate(Context context, long[] pattern) {
        vibrator.vibrate(pattern, -1);
    }
}
