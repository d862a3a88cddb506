/*
 * AdHolder around an InterstitialAd: it is ready once loaded, and show returns the SDK's own
 * result.
 */
package unnamed;

import com.facebook.ads.InterstitialAd;

/**
 * Facebook 插屏广告
 */
public class InterstitialHolder extends AdHolder<InterstitialAd> {

    public InterstitialHolder(InterstitialAd ad) {
        super(ad);
    }

    @Override
    public boolean isReady() {
        return ad != null && ad.isAdLoaded();
    }

    @Override
    public boolean show() {
        return ad.show();
    }

    @Override
    public void destroy() {
        // Null-checked so the base cleanup in super.destroy still runs without an ad.
        if (ad != null) {
            ad.destroy();
        }
        super.destroy();
    }
}
