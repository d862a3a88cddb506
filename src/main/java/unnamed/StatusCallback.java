/*
 * Callback that reports success or failure together with a message string.
 */
package unnamed;

public interface StatusCallback {
    void onResult(boolean success, String message);
}
