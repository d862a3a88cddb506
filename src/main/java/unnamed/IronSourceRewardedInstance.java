/*
 * Immutable pair of the owning RewardedVideoAd and the IronSource instance id used to query and
 * show it.
 */
package unnamed;

/**
 * 一个已加载的 IronSource 激励视频（按实例 id）
 */
public class IronSourceRewardedInstance {
    final RewardedVideoAd owner;
    final String adId;

    public IronSourceRewardedInstance(RewardedVideoAd owner, String adId) {
        this.owner = owner;
        this.adId = adId;
    }
}
