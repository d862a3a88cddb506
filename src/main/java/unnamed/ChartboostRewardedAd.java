/*
 * doLoad registers this object as the rewarded listener on the shared delegate, installs that
 * delegate in Chartboost and caches a video for placementId. The SDK callbacks then map onto the
 * adapter's loaded, opened, clicked, reward, closed and failed hooks.
 */
package unnamed;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Model.CBError;
import com.common.enum2.Style;

/**
 * Chartboost 激励视频：事件经 ChartboostEventForwarder 的 RewardedListener 回来
 */
public class ChartboostRewardedAd extends ChartboostAdapter implements RewardedListener {

    /**
     * Set on the first cached callback and never cleared in this class, so one instance reports at
     * most one loaded holder and ignores later caches.
     */
    private boolean loaded = false;

    @Override
    protected void doLoad() {
        delegate.setRewardedListener(this);
        Chartboost.setDelegate(delegate);
        Chartboost.cacheRewardedVideo(placementId);
    }

    @Override
    public void register() {
        delegate.setRewardedListener(this);
    }

    @Override
    public void onCached(String location) {
        if (loaded)
            return;
        // The holder is keyed by placementId, not by the location passed to the callback.
        AdHolder<ChartboostLocation> holder = new ChartboostRewardedItem(new ChartboostLocation(placementId));
        holder.setPlacementId(placementId);
        holder.setStyle(Style.chartboost_reward_video);
        onLoaded(holder);
        loaded = true;
    }

    @Override
    public void onClicked(String location) {
        onAdClicked();
    }

    @Override
    public void onClosed(String location) {
        onAdClosed();
    }

    @Override
    public void onCompleted(String location, int reward) {
        AdData data = new AdData();
        data.amount = reward;
        onRewardGranted(data);
    }

    @Override
    public void onDismissed(String location) {
    }

    @Override
    public void onDisplayed(String location) {
        onAdOpened();
    }

    @Override
    public void onFailedToLoad(String location, CBError.CBImpressionError error) {
        onLoadFailed(error.toString());
    }
}
