package unnamed;

import android.content.Context;

/**
 * Keeps the context of the InMobi measurement sessions.
 */
public class SessionMonitor {
    private static SessionMonitor instance = new SessionMonitor();
    private Context context;

    public static SessionMonitor getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
