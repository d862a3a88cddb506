package unnamed;

import com.chartboost.sdk.Chartboost;

/**
 * Chartboost 激励视频广告
 */
public class RewardedVideoRequest extends AdHolder<AdRequest> {

    public RewardedVideoRequest(AdRequest ad) {
        super(ad);
    }

    @Override
    public boolean show() {
        Chartboost.showRewardedVideo(ad.location);
        return true;
    }
}
