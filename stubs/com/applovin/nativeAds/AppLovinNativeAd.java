package com.applovin.nativeAds;

import android.content.Context;

/**
 * Stand-in for a native ad of the AppLovin SDK (com.applovin.nativeAds.AppLovinNativeAd); it carries no texts or
 * image URLs.
 */
public class AppLovinNativeAd {
    public void trackImpression() {
    }

    public void launchClickTarget(Context context) {
    }

    public String getIconUrl() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public String getDescriptionText() {
        return null;
    }

    public String getCtaText() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }
}
