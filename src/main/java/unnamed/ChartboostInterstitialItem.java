/*
 * show asks Chartboost to display the interstitial cached under the stored location and returns
 * true without waiting for any result.
 */
package unnamed;

import com.chartboost.sdk.Chartboost;

/**
 * Chartboost 插屏广告
 */
public class ChartboostInterstitialItem extends AdHolder<ChartboostLocation> {

    public ChartboostInterstitialItem(ChartboostLocation ad) {
        super(ad);
    }

    @Override
    public boolean show() {
        Chartboost.showInterstitial(ad.location);
        return true;
    }
}
