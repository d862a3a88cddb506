package com.gyf.immersionbar;

import android.app.Activity;

/**
 * Stand-in for ImmersionBar's notch helper (com.gyf.immersionbar): no notch is reported.
 */
public class gbz5w3I {
    /** has a notch (display cutout) */
    public static boolean VsFAW(Activity activity) {
        return false;
    }

    /** notch height in px */
    public static int kR52A(Activity activity) {
        return 0;
    }
}
