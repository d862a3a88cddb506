/*
 * Resolves a raw resource name to its id through Resources.getIdentifier in the app's own package.
 */
package unnamed;

import android.content.Context;

/**
 * 按名字找 res/raw 资源 id，找不到为 0
 */
public class ResourceLocator {
    public static int find(Context context, String name, int maxVariants) {
        return context.getResources().getIdentifier(name, "raw", context.getPackageName());
    }
}
