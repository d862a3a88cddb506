/*
 * Immutable wrapper around the Chartboost location string used to show an ad.
 */
package unnamed;

/**
 * 一个已缓存的 Chartboost 广告（插屏或激励视频，按 location）
 */
public class ChartboostLocation {
    final String location;

    public ChartboostLocation(String location) {
        this.location = location;
    }
}
