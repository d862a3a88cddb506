/*
 * Backoff policy whose delay starts at zero, grows only after repeated failures and shrinks on
 * success; cancel clears both the delay and the failure count.
 */
package unnamed;

public class ExponentialBackoff implements BackoffPolicy {
    private int failureCount;
    private long minDelay = 20000L;
    private long maxDelay = 7200000L;
    private long currentDelay;

    private void onDelayChanged() {
    }

    private void onFailureCounted() {
    }

    @Override
    public void increaseDelay() {
        ++this.failureCount;
        this.onFailureCounted();
        // The first two failures leave the delay at 0; from the third on, 0 * 2 is clamped up to
        // minDelay, giving 20000, then 40000, 80000 and so on, capped at 7200000.
        if (this.failureCount >= 3) {
            // double the delay, kept between minDelay and maxDelay
            this.currentDelay = Math.max(Math.min(this.currentDelay * 2L, this.maxDelay), this.minDelay);
            this.onDelayChanged();
        }
    }

    @Override
    public void cancel() {
        this.currentDelay = 0L;
        this.failureCount = 0;
    }

    @Override
    public void decreaseDelay() {
        this.failureCount = 0;
        this.onFailureCounted();
        if (this.currentDelay != 0L) {
            // A success quarters the delay, and drops it to 0 once it falls below minDelay; for
            // example 80000 becomes 20000 and stays, but the next success gives 5000, which
            // becomes 0.
            this.currentDelay /= 4L;
            if (this.currentDelay < this.minDelay) {
                this.currentDelay = 0L;
            }
        }
    }

    @Override
    public long getDelay() {
        return this.currentDelay;
    }
}
