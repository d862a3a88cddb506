/*
 * init sets the process-wide property pinball.flag.isLog to true; calling it again changes
 * nothing.
 */
package unnamed;

import android.content.Context;

/**
 * 调试包：打开日志（Logger2 读的开关 pinball.flag.isLog）
 */
public class DebugMonitor {
    private static final DebugMonitor instance = new DebugMonitor();

    public static DebugMonitor getInstance() {
        return instance;
    }

    public void init(Context context) {
        System.setProperty("pinball.flag.isLog", "true");
    }
}
