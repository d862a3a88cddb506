package com.chartboost.sdk;

import android.app.Activity;

/**
 * Stand-in for the Chartboost SDK entry point com.chartboost.sdk.Chartboost (not shipped with the project): only the
 * members the project calls. A cached interstitial or rewarded video is ready at once; showing it reports displayed,
 * (for a rewarded video completed, with no reward amount configured), dismissed and closed to the delegate.
 */
public class Chartboost {
    private static ChartboostDelegate delegate;

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void cacheInterstitial(String location) {
        if (delegate != null) {
            delegate.didCacheInterstitial(location);
        }
    }

    public static void showInterstitial(String location) {
        if (delegate == null || !delegate.shouldDisplayInterstitial(location)) return;
        delegate.didDisplayInterstitial(location);
        delegate.didDismissInterstitial(location);
        delegate.didCloseInterstitial(location);
    }

    public static void cacheRewardedVideo(String location) {
        if (delegate != null) {
            delegate.didCacheRewardedVideo(location);
        }
    }

    public static void showRewardedVideo(String location) {
        if (delegate == null || !delegate.shouldDisplayRewardedVideo(location)) return;
        delegate.didDisplayRewardedVideo(location);
        delegate.didCompleteRewardedVideo(location, 0);
        delegate.didDismissRewardedVideo(location);
        delegate.didCloseRewardedVideo(location);
    }
}
