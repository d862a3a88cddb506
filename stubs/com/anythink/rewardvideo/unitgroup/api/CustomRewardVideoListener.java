package com.anythink.rewardvideo.unitgroup.api;

import com.anythink.core.api.AdError;

/**
 * Stand-in for com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoListener of the AnyThink SDK (obfuscated
 * name of the load-failed callback as the project calls it).
 */
public interface CustomRewardVideoListener {
    /** onRewardedVideoAdFailed(adapter, error) */
    void lgy509(CustomRewardVideoAdapter adapter, AdError error);
}
