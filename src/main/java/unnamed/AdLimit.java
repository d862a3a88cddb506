/*
 * Decides whether a position has reached its show cap by comparing the count kept in LoadTimer
 * with a fixed maximum.
 */
package unnamed;

/**
 * 广告位当天的展示次数上限（0 为不限）
 */
public class AdLimit {
    private final LoadTimer loadTimer;
    private final int maxCount;

    public AdLimit(LoadTimer loadTimer, int maxCount) {
        this.loadTimer = loadTimer;
        this.maxCount = maxCount;
    }

    public boolean isExceeded() {
        // With maxCount 3, counts 0 to 2 pass and 3 or more exceed. A maxCount of 0 or less never
        // exceeds.
        return maxCount > 0 && loadTimer.getCount() >= maxCount;
    }
}
