/*
 * Static display helpers: orientation comes from the system configuration, and pixel size and
 * density scale come from a context's metrics.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * 屏幕方向、尺寸和密度
 */
public class DisplayUtil {
    public static int getOrientation() {
        return Resources.getSystem().getConfiguration().orientation;
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * The density scale is dpi divided by 160, so a 480 dpi screen gives 3.0.
     */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
