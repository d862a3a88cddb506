package unnamed;

public final class AdEventListenerDefaults {

    public static void onAdShowed(AdEventListener listener, AdCacheItem adRequest) {

    }

    public static void onAdClosed(AdEventListener listener, AdCacheItem adRequest) {
    }

    public static void onAdClicked(AdEventListener listener, AdCacheItem adRequest) {


    }

    public static void onAdLoaded(AdEventListener listener, AdCacheItem adRequest) {

    }

    public static void onRewarded(AdEventListener listener, AdCacheItem adRequest, AdData event) {

    }

    public static void onAdFailed(AdEventListener listener, AdMessage msg) {

    }
}
