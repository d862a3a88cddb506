package com.applovin.nativeAds;

import java.util.List;

/**
 * Stand-in for com.applovin.nativeAds.AppLovinNativeAdLoadListener of the AppLovin SDK.
 */
public interface AppLovinNativeAdLoadListener {
    void onNativeAdsLoaded(List nativeAds);

    void onNativeAdsFailedToLoad(int errorCode);
}
