/*
 * Runs one-time SDK setup from a Context that must not be null, and later calls return early. The
 * initialized flag is set before the four singleton inits run, so if any of them throws, later
 * calls will not retry.
 */
package unnamed;

import android.content.Context;

public class SdkInitializer {


    private boolean initialized;

    private void requireContext(Context context) {
        // The null check runs before the initialized check, so even repeated calls reject a null
        // context.
        Checks.notNull(context, "Application Context cannot be null");
    }

    void initialize(Context context) {
        requireContext(context);
        if (isInitialized()) {
            return;
        }
        setInitialized(true);
        AdSessionRegistry.getInstance().init(context);
        ScreenStateMonitor.getInstance().setContext(context);
        SdkEnvironment.init(context);
        DisplayTracker.getInstance().init(context);
    }

    void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    boolean isInitialized() {
        return initialized;
    }
}
