/*
 * Reports whether a class can be loaded by its name.
 */
package unnamed;

import android.content.Context;

/**
 * 广告网络的类是否在 class path 上
 */
public class NetworkChecker {
    public static boolean isInstalled(Context context, String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
