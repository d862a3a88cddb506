package unnamed;

import com.chartboost.sdk.Chartboost;

/**
 * Chartboost 插屏广告
 */
public class InterstitialRequest extends AdHolder<AdRequest> {

    public InterstitialRequest(AdRequest ad) {
        super(ad);
    }

    @Override
    public boolean show() {
        Chartboost.showInterstitial(ad.location);
        return true;
    }
}
