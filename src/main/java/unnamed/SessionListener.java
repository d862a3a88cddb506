/*
 * Callback told when the session or the rate changes.
 */
package unnamed;

public interface SessionListener {
    void onSessionChanged();

    void onRateChanged();
}
