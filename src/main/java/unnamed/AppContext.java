/*
 * Keeps the application Context rather than the Context passed in; get returns null until set has
 * run.
 */
package unnamed;

import android.content.Context;

/**
 * 应用 Context，由 GameActivity 启动时设置
 */
public class AppContext {
    private static Context context;

    public static void set(Context context) {
        AppContext.context = context.getApplicationContext();
    }

    public static Context get() {
        return context;
    }
}
