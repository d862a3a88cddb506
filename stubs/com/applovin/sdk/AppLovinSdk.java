package com.applovin.sdk;

import android.content.Context;

import com.applovin.nativeAds.AppLovinNativeAdService;

/**
 * Stand-in for the AppLovin SDK entry point com.applovin.sdk.AppLovinSdk (not shipped with the project): only the
 * members the project calls.
 */
public class AppLovinSdk {
    private static AppLovinSdk instance;
    private final AppLovinNativeAdService nativeAdService = new AppLovinNativeAdService();

    public static void initializeSdk(Context context) {
        getInstance(context);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public AppLovinNativeAdService getNativeAdService() {
        return nativeAdService;
    }
}
