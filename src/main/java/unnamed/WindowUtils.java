/*
 * Reads the system UI flags of the activity's decor view to tell whether the navigation bar is
 * hidden.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * 窗口辅助
 */
public class WindowUtils {
    /** Activity 窗口不是沉浸式（没有隐藏导航栏）时，对话框不必套用沉浸式标志 */
    public static boolean skipImmersive(Activity activity) {
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        return (flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
    }
}
