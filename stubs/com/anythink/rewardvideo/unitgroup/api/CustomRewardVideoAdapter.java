package com.anythink.rewardvideo.unitgroup.api;

import android.app.Activity;

import com.anythink.core.api.ATMediationSetting;

import java.util.Map;

/**
 * Stand-in for the network adapter base com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter of the
 * AnyThink SDK.
 */
public abstract class CustomRewardVideoAdapter {
    public abstract void loadRewardVideoAd(Activity activity, Map<String, Object> serverExtras, ATMediationSetting mediationSetting, CustomRewardVideoListener listener);
}
