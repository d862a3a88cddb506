/*
 * Pairs an AdColony banner view with the adapter that created it, so open and close events reach
 * that adapter and the view can be destroyed later.
 */
package unnamed;

import androidx.annotation.RestrictTo;

import com.adcolony.sdk.AdColonyAdView;

/**
 * 记录广告
 */
public class AdViewHolder {

    public AdColonyAdView adView;

    AdColonyBannerAdapter listener;

    public AdViewHolder(AdColonyBannerAdapter listener, AdColonyAdView adView) {
        this.adView = adView;
        this.listener = listener;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void notifyOpened() {
        // A null adapter turns both notify methods into silent no-ops.
        if (listener != null) {
            listener.onBannerOpened();
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void notifyClosed() {
        if (listener != null) {
            listener.onBannerClosed();
        }
    }

    public void destroyAdView() {
        if (adView != null) {
            adView.destroy();
        }
    }
}
