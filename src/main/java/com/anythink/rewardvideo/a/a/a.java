/*
 * Static helper that asks a reward-video adapter to load an ad with the given activity, local map,
 * mediation setting and listener. Any Throwable from the load is printed and passed to the
 * listener's lgy509 with the adapter and an ErrorCode built from "2006", an empty string and the
 * exception message, instead of propagating.
 */
package com.anythink.rewardvideo.a.a;

import android.app.Activity;

import com.anythink.core.api.ATMediationSetting;
import com.anythink.core.api.ErrorCode;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoListener;

import java.util.Map;

public final class a {

    private a() {
    }


    public static void lgy509(Activity activity, CustomRewardVideoAdapter customRewardVideoAdapter, Map<String, Object> localMap, ATMediationSetting mediationSetting, CustomRewardVideoListener customRewardVideoListener) {
        try{
            customRewardVideoAdapter.loadRewardVideoAd(activity,localMap,mediationSetting,customRewardVideoListener);
        }catch (Throwable e){
            e.printStackTrace();
            customRewardVideoListener.lgy509(customRewardVideoAdapter, ErrorCode.lgy509("2006","",e.getMessage()));
        }
    }
}
