/*
 * init only stores the application Context through AppContext.set.
 */
package unnamed;

import android.content.Context;

/**
 * 保存应用 Context
 */
public class CoreComponents {
    public static void init(Context context) {
        AppContext.set(context);
    }
}
