/*
 * Runs app startup. The debug monitor starts only when logging is enabled or the app is
 * debuggable; app services and core components then always initialize.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class AppBootstrap {
    public static boolean isDebuggable(Context context) {
        try {
            // Failure to read the flags counts as not debuggable.
            return 0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
        } catch (Exception ignored) {
        }
        return false;
    }

    public static void init(Context context) {
        if (Logger2.isEnabled() || isDebuggable(context)) {
            DebugMonitor.getInstance().init(context);
        }
        AppServices.getInstance().init(context);
        CoreComponents.init(context);
    }
}
