/*
 * Computes whole days since the app's first install or last update, from package info and a time
 * in milliseconds given by the caller.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 安装、更新以来的天数
 */
public class TimeUtil {
    private static final long DAY = 24L * 3600L * 1000L;

    public static int daysSinceInstall(Context context, long now) {
        PackageInfo info = packageInfo(context);
        // Integer division drops partial days, e.g. 36 hours gives 1; if the package lookup fails
        // the result is 0.
        return info == null ? 0 : (int) ((now - info.firstInstallTime) / DAY);
    }

    public static int daysSinceUpdate(Context context, long now) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : (int) ((now - info.lastUpdateTime) / DAY);
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
