package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the IronSource SDK entry point com.ironsource.mediationsdk.IronSource (not shipped with the project):
 * only the members the project calls. A demand-only rewarded video loads at once; showing it reports opened,
 * rewarded and closed to the listener.
 */
public class IronSource {
    public enum AD_UNIT {
        REWARDED_VIDEO, INTERSTITIAL, BANNER
    }

    private static ISDemandOnlyRewardedVideoListener rewardedVideoListener;
    private static final Set<String> loadedInstances = new HashSet<>();

    public static void initISDemandOnly(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
    }

    public static void loadISDemandOnlyRewardedVideo(String instanceId) {
        loadedInstances.add(instanceId);
        rewardedVideoListener.onRewardedVideoAdLoadSuccess(instanceId);
    }

    public static boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) {
        return loadedInstances.contains(instanceId);
    }

    public static void showISDemandOnlyRewardedVideo(String instanceId) {
        if (!loadedInstances.remove(instanceId)) return;
        rewardedVideoListener.onRewardedVideoAdOpened(instanceId);
        rewardedVideoListener.onRewardedVideoAdRewarded(instanceId);
        rewardedVideoListener.onRewardedVideoAdClosed(instanceId);
    }
}
