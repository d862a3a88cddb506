package unnamed;

import android.content.Context;

/**
 * Responsible for managing SDK initialization.
 *
 * <p>Note: The initialization needs only once. Successive calls to
 * {@link #initialize(Context)} do not have any effect.
 */
public class InMobiSdkInitializer {

    private boolean initialized;

    private void checkContext(Context context) {
        Checks.notNull(context, "Application Context cannot be null");
    }

    /**
     * Checks if the SDK is already initialized.
     */
    boolean isInitialized() {
        return initialized;
    }

    /**
     * @return the SDK version string.
     */
    String getVersion() {
        return "1.2.19-Inmobi";
    }

    /**
     * @param context the application context to be used.
     */
    void initialize(Context context) {
        checkContext(context);
        if (!isInitialized()) {
            setInitialized(true);
            OmidManager.getInstance().initialize(context);
            InMobiScreenStateMonitor.getInstance().init(context);
            AppContext.set(context);
            SessionMonitor.getInstance().init(context);
        }
    }

    void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    boolean isSupported(String version) {
        // Every version is accepted.
        return true;
    }
}
