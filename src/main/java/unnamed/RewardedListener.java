/*
 * Callbacks for Chartboost rewarded-video events, each keyed by location; onCompleted also carries
 * the reward and onFailedToLoad the impression error.
 */
package unnamed;

import com.chartboost.sdk.Model.CBError;

/**
 * Chartboost 激励视频事件
 */
public interface RewardedListener {
    void onCached(String location);

    void onClicked(String location);

    void onClosed(String location);

    void onCompleted(String location, int reward);

    void onDismissed(String location);

    void onDisplayed(String location);

    void onFailedToLoad(String location, CBError.CBImpressionError error);
}
