/*
 * Flags whether the device runs API level 16 or newer, computed once at class load.
 */
package unnamed;

import android.os.Build;

public class Platform {
    public static final boolean isSupported = Build.VERSION.SDK_INT >= 16;
}
