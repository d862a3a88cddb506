/*
 * Events of one ad position; AdInitializerBase.setHost installs an AdPositionController as this
 * listener.
 */
package unnamed;

/**
 * 广告位事件回调
 */
public interface AdEventListener {
    void onAdLoaded(AdCacheItem item);

    void onAdShowed(AdCacheItem item);

    void onAdClicked(AdCacheItem item);

    void onAdClosed(AdCacheItem item);

    void onRewarded(AdCacheItem item, AdData data);

    void onAdFailed(AdMessage message);
}
