/*
 * Posts, delays or cancels runnables on the main looper through one shared Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程执行
 */
public class UiThread {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /**
     * Removes pending posts of this same Runnable instance, so callers must keep the reference
     * they posted.
     */
    public static void remove(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}
