/*
 * Lazy singleton over the app context that reads the app's first install time from the package
 * manager, plus two static feature-flag checks.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 安装时间；AppsFlyer、Adjust 上报开关（系统属性 pinball.flag.appsflyer / pinball.flag.adjust，默认关）
 */
public class Settings {
    private static Settings instance;
    private final Context context;

    private Settings(Context context) {
        this.context = context;
    }

    public static synchronized Settings getInstance() {
        if (instance == null) {
            instance = new Settings(AppContext.get());
        }
        return instance;
    }

    public long getInstallTime() {
        try {
            // Gives 0 when the package lookup fails, so callers should read 0 as unknown.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Static, so it works without creating the singleton; the answer comes from FeatureFlags
     * alone.
     */
    public static boolean isAppsFlyerEnabled() {
        return FeatureFlags.isEnabled("appsflyer");
    }

    public static boolean isAdjustEnabled() {
        return FeatureFlags.isEnabled("adjust");
    }
}
