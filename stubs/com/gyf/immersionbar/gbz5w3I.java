package com.gyf.immersionbar;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * Stand-in for ImmersionBar's notch helper (com.gyf.immersionbar): the notch is the display cutout of the
 * activity's window (API 28+; none below or before the window is attached).
 */
public class gbz5w3I {
    /** has a notch (display cutout) */
    public static boolean VsFAW(Activity activity) {
        return cutout(activity) != null;
    }

    /** notch height in px: the cutout's safe inset at the top */
    public static int kR52A(Activity activity) {
        DisplayCutout cutout = cutout(activity);
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }

    private static DisplayCutout cutout(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return null;
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }
}
