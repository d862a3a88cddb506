package unnamed;

import android.content.Context;

import com.support.ads.StringDecoder;

/**
 * Coordinates ad retrieval by combining cached ads with network requests.
 * Decides whether to serve cached content immediately or launch an ad flow,
 * and reports results back to a listener.
 */
public class AdRequestController implements AdFlow.Listener {

    // --------------------------------------------------
    // DEPENDENCIES
    // --------------------------------------------------

    private Listener listener;
    private RequestConfig config;

    /** Receives the result of one request. */
    public interface Listener {
        void onError(AdError error);

        void onSuccess(AdCacheItem ad);
    }

    private AdCacheManager getAdManager() {
        return AdCacheManager.getInstance();
    }

    // --------------------------------------------------
    // PUBLIC API
    // --------------------------------------------------

    /** Registers the callback to receive the ad response. */
    public AdRequestController setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Entry point for ad requests.
     * Serves a cached ad when one is available and ready, and starts
     * a new ad flow when needed.
     */
    public void requestAd(RequestConfig config) {
        this.config = config;

        Context context = config.getContext();
        int cacheLimit = config.getCacheLimit();
        int placement = config.getPlacement();

        AdCacheItem cachedAd = null;

        // Check cache first when caching is enabled for this request
        if (config.getCacheLimit() > 0) {
            cachedAd = loadAd(placement);

            // Stop when the request's limit has been reached
            AdLimit limit = config.getLimit();
            if (limit != null && limit.isExceeded()) {
                notifyError(AdError.CAPPED);
                return;
            }
        }

        // Cached ad exists but is not ready
        if (cachedAd != null && !cachedAd.isReady()) {
            notifyError(AdError.NOT_READY);
            return;
        }

        if (cachedAd != null) {
            // Serve cached ad immediately
            AdLog.logInfo(StringDecoder.decode("") + cachedAd.toString());
            notifySuccess(cachedAd);

            // Start a new flow only if:
            // 1. The cached ad does not match the cache limit, AND
            // 2. Network is available
            if (!cachedAd.matches(cacheLimit)
                    && NetworkUtils.isNetworkConnected(context)) {
                launchFlow();
            }

        } else {
            // No cached ad — need to go to the network
            if (!NetworkUtils.isNetworkConnected(context)) {
                notifyError(AdError.NO_NETWORK);
                AdLog.logWarn(StringDecoder.decode(""),
                        StringDecoder.decode("") + placement
                        + StringDecoder.decode(""));
                return;
            }

            launchFlow();
        }
    }

    /**
     * Called by the ad flow once an ad is loaded.
     * Validates the response, updates the cache, and forwards the result.
     */
    @Override
    public void onAdLoaded(AdCacheItem ad, String errorMessage) {

        if (ad == null) {
            notifyError(AdError.NO_AD);
            AdLog.logWarn(StringDecoder.decode("") + AdError.NO_AD);
            return;
        }

        if (ad.isExpired()) {
            notifyError(AdError.EXPIRED);
            AdLog.logWarn(StringDecoder.decode("") + AdError.NO_AD);
            return;
        }

        // Update cache and deliver the result
        getAdManager().cache(ad);
        notifySuccess(ad);
    }

    // --------------------------------------------------
    // INTERNAL HELPERS
    // --------------------------------------------------

    private void launchFlow() {
        AdFlow flow = new AdFlow(config.getContext());
        flow.setPlacement(config.getPlacement());
        flow.setListener(this);
        flow.start();
    }

    private AdCacheItem loadAd(int placementId) {
        return getAdManager().getAd(placementId);
    }

    private void notifyError(AdError error) {
        if (listener == null) return;
        listener.onError(error);
        listener = null;
    }

    private void notifySuccess(AdCacheItem ad) {
        if (listener == null) return;
        listener.onSuccess(ad);
        listener = null;
    }
}
