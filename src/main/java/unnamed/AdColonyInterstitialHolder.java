/*
 * Wraps an AdColony interstitial in the shared AdHolder contract, reporting readiness from expiry
 * and releasing the SDK ad before the base cleanup.
 */
package unnamed;

import com.adcolony.sdk.AdColonyInterstitial;

/**
 * AdColony 插屏广告持有者
 */
public class AdColonyInterstitialHolder extends AdHolder<AdColonyInterstitial> {


    public AdColonyInterstitialHolder(AdColonyInterstitial colonyAdInstance) {
        super(colonyAdInstance);
    }


    @Override
    public boolean isReady() {
        // An ad that is present but expired counts as not ready.
        return ad != null && !ad.isExpired();
    }


    @Override
    public boolean show() {
        return ad.show();
    }


    @Override
    public void destroy() {
        if (ad != null) {
            ad.destroy();
        }
        super.destroy();
    }
}
