package unnamed;

import com.ironsource.mediationsdk.IronSource;

/**
 * IronSource 激励视频广告
 */
public class AdLoadTask extends AdHolder<RewardedRequest> {

    public AdLoadTask(RewardedRequest ad) {
        super(ad);
    }

    @Override
    public boolean isReady() {
        return ad != null && IronSource.isISDemandOnlyRewardedVideoAvailable(ad.adId);
    }

    @Override
    public boolean show() {
        IronSource.showISDemandOnlyRewardedVideo(ad.adId);
        return true;
    }
}
