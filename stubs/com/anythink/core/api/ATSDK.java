package com.anythink.core.api;

import android.content.Context;

import java.util.List;

/**
 * Stand-in for the AnyThink (TopOn) SDK entry point com.anythink.core.api.ATSDK (obfuscated member names as the
 * project calls them, not shipped with the project): init, log switch, version and the network list, which it
 * takes and keeps nothing of.
 */
public class ATSDK {
    /** init(context, appId, appKey) */
    public static void lgy509(Context context, String appId, String appKey) {
    }

    /** setNetworkLogDebug(boolean) */
    public static void lgy509(boolean debug) {
    }

    /** getSDKVersionName(); the stand-in has no version */
    public static String lgy509() {
        return "";
    }

    /** the network adapters the app makes available */
    public static void lgy509(List<String> networkNames) {
    }
}
