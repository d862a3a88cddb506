/*
 * Ad styles, one constant per network and format. isEmpty is true only for null. Each instance
 * predicate compares by identity against exactly one constant, so at most one of them is true for
 * a given style. The predicates keep the spelling the callers use.
 */
package com.common.enum2;

/**
 * Stand-in for the ad style enum com.common.enum2.Style of the ad library (not shipped with the project): one
 * constant per network and format, with the predicates the project calls (spelled as it calls them).
 */
public enum Style {
    fb_banner,
    fb_interstitial,
    fb_native,
    fb_native_banner,
    fb_rewards_video,
    unity_interstitial_video,
    unity_rewards_video,
    applovin_native,
    applovin_banner,
    applovin_interstitial,
    applovin_rewards_video,
    max_full,
    max_reward_video,
    vungle_banner,
    vungle_video,
    vungle_mrec,
    ironsource_banner,
    ironsource_full,
    ironsource_reward_video,
    adcolony_banner,
    adcolony_full,
    adcolony_reward_video,
    topon_reward_video,
    chartboost_full,
    chartboost_reward_video;

    public static boolean isEmpty(Style style) {
        return style == null;
    }

    public boolean isFbBanner() {
        return this == fb_banner;
    }

    public boolean isFbInterstitial() {
        return this == fb_interstitial;
    }

    public boolean isFbNative() {
        return this == fb_native;
    }

    public boolean isFbNativeBanner() {
        return this == fb_native_banner;
    }

    public boolean isFbRewardsVedio() {
        return this == fb_rewards_video;
    }

    public boolean isUnityInterstitialVideo() {
        return this == unity_interstitial_video;
    }

    public boolean isUnityRewardsVedio() {
        return this == unity_rewards_video;
    }

    public boolean isApplovinNative() {
        return this == applovin_native;
    }

    public boolean isApplovinBanner() {
        return this == applovin_banner;
    }

    public boolean isApplovinInterstitial() {
        return this == applovin_interstitial;
    }

    public boolean isApplovinRewardsVedio() {
        return this == applovin_rewards_video;
    }

    public boolean isMaxFull() {
        return this == max_full;
    }

    public boolean isMaxRewardVideo() {
        return this == max_reward_video;
    }

    public boolean isVungleBanner() {
        return this == vungle_banner;
    }

    public boolean isVungleVideo() {
        return this == vungle_video;
    }

    public boolean isVungleMrec() {
        return this == vungle_mrec;
    }

    public boolean isIronsourceBanner() {
        return this == ironsource_banner;
    }

    public boolean isIronsourceFull() {
        return this == ironsource_full;
    }

    public boolean isIronsourceRewardVideo() {
        return this == ironsource_reward_video;
    }

    public boolean isAdColonyBanner() {
        return this == adcolony_banner;
    }

    public boolean isAdColonyFull() {
        return this == adcolony_full;
    }

    public boolean isAdColonyRewardVideo() {
        return this == adcolony_reward_video;
    }

    public boolean isTopOnRewardVideo() {
        return this == topon_reward_video;
    }

    public boolean isChartboostFull() {
        return this == chartboost_full;
    }

    public boolean isChartboosRewardtVideo() {
        return this == chartboost_reward_video;
    }
}
