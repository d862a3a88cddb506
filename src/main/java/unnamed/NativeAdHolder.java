/*
 * Pairs an AppLovin native ad with its NativeAdLoader so callers can forward clicks, impressions
 * and load requests to that loader, skipping any call whose needed reference is null.
 */
package unnamed;

import com.applovin.nativeAds.AppLovinNativeAd;

/**
 * 包装了原生广告和监听器
 */
public class NativeAdHolder {

    private NativeAdLoader listener;
    private AppLovinNativeAd nativeAd;

    public NativeAdHolder(NativeAdLoader listener, AppLovinNativeAd nativeAd) {
        this.listener = listener;
        this.nativeAd = nativeAd;
    }

    public void notifyClicked() {
        if (listener != null) {
            listener.notifyClicked();
        }
    }

    public void notifyImpression() {
        if (nativeAd != null) {
            // When there is no ad, the loader is not told it finished either.
            nativeAd.trackImpression();
            if (listener != null) {
                listener.notifyFinished();
            }
        }
    }

    public void notifyLoaded() {
        if (listener != null) {
            listener.loadAd();
        }
    }

    public AppLovinNativeAd getNativeAd() {
        return nativeAd;
    }
}
