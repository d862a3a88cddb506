package com.applovin.nativeAds;

import java.util.Collections;

/**
 * Stand-in for com.applovin.nativeAds.AppLovinNativeAdService of the AppLovin SDK: a request is answered at once
 * with one native ad.
 */
public class AppLovinNativeAdService {
    public void loadNextAd(AppLovinNativeAdLoadListener listener) {
        listener.onNativeAdsLoaded(Collections.singletonList(new AppLovinNativeAd()));
    }
}
