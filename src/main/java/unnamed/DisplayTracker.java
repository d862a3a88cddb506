package unnamed;

import android.content.Context;

/**
 * Keeps the context whose display the measurement SDK reads.
 */
public class DisplayTracker {
    private static DisplayTracker instance = new DisplayTracker();
    private Context context;

    public static DisplayTracker getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
