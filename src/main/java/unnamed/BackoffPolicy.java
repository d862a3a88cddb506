/*
 * Contract for a retry delay that can grow, shrink, report its current value or be cancelled.
 */
package unnamed;

public interface BackoffPolicy {
    void increaseDelay();

    void cancel();

    void decreaseDelay();

    long getDelay();
}
