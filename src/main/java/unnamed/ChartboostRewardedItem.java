/*
 * show asks Chartboost to play the rewarded video cached under the stored location and returns
 * true at once.
 */
package unnamed;

import com.chartboost.sdk.Chartboost;

/**
 * Chartboost 激励视频广告
 */
public class ChartboostRewardedItem extends AdHolder<ChartboostLocation> {

    public ChartboostRewardedItem(ChartboostLocation ad) {
        super(ad);
    }

    @Override
    public boolean show() {
        Chartboost.showRewardedVideo(ad.location);
        return true;
    }
}
