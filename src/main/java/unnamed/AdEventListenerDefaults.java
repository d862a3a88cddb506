package unnamed;

/**
 * Default handling of AdEventListener callbacks, which listeners call from their overrides: each does nothing.
 */
public final class AdEventListenerDefaults {

    public static void onAdShowed(AdEventListener listener, AdCacheItem item) {

    }

    public static void onAdClosed(AdEventListener listener, AdCacheItem item) {
    }

    public static void onAdClicked(AdEventListener listener, AdCacheItem item) {


    }

    public static void onAdLoaded(AdEventListener listener, AdCacheItem item) {

    }

    public static void onRewarded(AdEventListener listener, AdCacheItem item, AdData data) {

    }

    public static void onAdFailed(AdEventListener listener, AdMessage message) {

    }
}
