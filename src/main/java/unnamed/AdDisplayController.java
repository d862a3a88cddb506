/*
 * Shows ads for one AdPositionController host. tryLoad takes the next ad from the host's cache,
 * sets the loading flag and passes the ad to handleLoadedAd. If the host is enabled, allowed to
 * show and online, showAd displays the ad; otherwise failAndRetry puts it back. Every failure ends
 * in reportFailure, which tells the tracker and host and schedules the next attempt. The loading
 * flag decides whether an arriving ad is shown or only cached.
 */
package unnamed;

import android.view.ViewGroup;

import com.support.adc.StringDecoder;

public class AdDisplayController {
    AdPositionController host;
    boolean hasError;
    ViewGroup adContainer;
    int position;
    boolean loading;
    AdCacheItem currentAd;
    AdShowTracker tracker;

    AdDisplayController(AdPositionController controller) {
        this.host = controller;
        tracker = new AdShowTracker(controller);
    }

    private boolean handleLoadedAd(AdCacheItem ad) {
        currentAd = ad;
        // With no show pending, the ad is only cached and the host schedules the next step, so the
        // method returns false.
        if (!loading) {
            if (hasError) {
                Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            host.getAdCache().add(ad);
            // The id is the index of the ad just added, so a cache holding two ads after the add
            // records id 1.
            host.adLoadController.loadTimer.setLoadedId(host.getAdCache().size() - 1);
            host.scheduleNext();
            return false;
        }

        // The checks run in order: enabled, then canShow, then network. The first one that fails
        // picks the error, and the ad returns to the cache.
        if (!host.isEnabled()) {
            failAndRetry(AdError.of(StringDecoder.decode("")));
            return false;
        }

        if (!host.canShow()) {
            failAndRetry(AdError.of(StringDecoder.decode("")));
            return false;
        }

        if (!host.isNetworkAvailable()) {
            failAndRetry(AdError.of(StringDecoder.decode("")));
            return false;
        }
        return showAd(ad);

    }

    /**
     * The guard checks the controller argument, but the count is added through this.host's load
     * timer. A count of zero or less adds nothing.
     */
    private void trackRevenue(AdPositionController controller) {
        if (controller == null || controller.adLoadController == null || controller.adLoadController.config == null) {
            return;
        }

        int adCount = controller.adLoadController.getAdCount();
        if (adCount > 0) {
            this.host.adLoadController.loadTimer.addTotalVideoFinish(adCount);
        }
    }

    void onAdReady(AdCacheItem ad) {
        handleLoadedAd(ad);
    }

    void reportFailure(AdError error) {
        tracker.onError(error);
        host.scheduleNext();
        host.notifyFailed();
    }

    void onAdClosed(AdCacheItem ad) {
        if (currentAd != null) {
            tracker.onClosed(ad);
        }
    }

    public void onAdShown(AdCacheItem ad) {
        tracker.onShown(ad);
        host.adLoadController.loadTimer.addDailyVideoFinish(0);
    }

    /**
     * Clearing loading first means a later onAdError is ignored for this ad.
     */
    final boolean showAd(AdCacheItem ad) {
        if (ad == null) {
            return false;
        }

        loading = false;
        host.log(StringDecoder.decode("") + ad.getType());
        host.onBeforeShow(ad);
        ad.attach(adContainer, position);
        boolean shown = ad.show();
        if (shown) {
            onAdShown(ad);
        }

        // The ad leaves the cache whether or not show succeeded.
        host.getAdCache().remove(ad);
        return shown;
    }

    public void onReset() {
    }

    void onAdRequestDone(AdCacheItem ad) {
        tracker.onRequestDone(ad);
        // Only non-banner, non-native ads trigger scheduling. A null ad is only tracked.
        if (ad != null && !ad.getType().isBannerAd() && !ad.getType().isNativeAd()) {
            host.scheduleNext();
        }
    }

    public void onAdError(AdError error) {
        // Errors count only while a show is pending. hasError stays set until attach clears it,
        // and is logged when the next ad is merely cached.
        if (loading) {
            loading = false;
            hasError = true;
            reportFailure(error);
        }
    }

    void trackAd(AdCacheItem ad) {
        this.tracker.track(ad);
    }

    void attach(AdPositionController controller) {
        hasError = false;
        tracker.reset();
        trackRevenue(controller);
    }

    void setContainer(ViewGroup container, int position) {
        this.adContainer = container;
        this.position = position;
    }

    void failAndRetry(AdError error) {
        setLoading(false);
        // Returns the ad that handleLoadedAd stored so a later tryLoad can poll it again.
        host.getAdCache().add(currentAd);
        reportFailure(error);
    }

    void setLoading(boolean value) {
        loading = value;
    }

    boolean tryLoad() {
        AdCacheItem ad = host.getAdCache().poll();
        if (ad == null) {
            // An exception while reading settings is ignored, and the remaining checks pick the
            // error instead. Every path with an empty cache returns false.
            try {
                if (!host.getSettings().getSettings().enabled) {
                    reportFailure(AdError.of(StringDecoder.decode("")));
                    return false;
                }
            } catch (Exception ignore) {
            }

            if (!host.isEnabled()) {
                reportFailure(AdError.of(StringDecoder.decode("")));
                return false;
            }

            if (!host.isNetworkAvailable()) {
                reportFailure(AdError.of(StringDecoder.decode("")));
                return false;
            }
            reportFailure(AdError.of(StringDecoder.decode("")));
            return false;
        }

        // Setting loading true sends handleLoadedAd down the show path rather than the cache-only
        // path.
        setLoading(true);
        return handleLoadedAd(ad);
    }
}
