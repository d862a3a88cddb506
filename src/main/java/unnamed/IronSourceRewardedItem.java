/*
 * AdHolder over an IronSource instance id; readiness is asked of IronSource on every call.
 */
package unnamed;

import com.ironsource.mediationsdk.IronSource;

/**
 * IronSource 激励视频广告
 */
public class IronSourceRewardedItem extends AdHolder<IronSourceRewardedInstance> {

    public IronSourceRewardedItem(IronSourceRewardedInstance ad) {
        super(ad);
    }

    @Override
    public boolean isReady() {
        return ad != null && IronSource.isISDemandOnlyRewardedVideoAvailable(ad.adId);
    }

    @Override
    public boolean show() {
        // Returns true right after requesting the show, without waiting for IronSource's outcome.
        IronSource.showISDemandOnlyRewardedVideo(ad.adId);
        return true;
    }
}
