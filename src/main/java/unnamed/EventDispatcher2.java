package unnamed;

public final class EventDispatcher2 {

    public static void dispatchShow(AdEventListener listener, AdCacheItem adRequest) {

    }

    public static void dispatchHide(AdEventListener listener, AdCacheItem adRequest) {
    }

    public static void dispatchTap(AdEventListener listener, AdCacheItem adRequest) {


    }

    public static void dispatchEvent(AdEventListener listener, AdCacheItem adRequest) {

    }

    public static void dispatchEventWithData(AdEventListener listener, AdCacheItem adRequest, AdEvent event) {

    }

    public static void dispatchMessage(AdEventListener listener, AdMessage msg) {

    }
}
