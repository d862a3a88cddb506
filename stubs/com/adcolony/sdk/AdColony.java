package com.adcolony.sdk;

/**
 * Stand-in for the AdColony SDK entry point com.adcolony.sdk.AdColony (not shipped with the project): only the
 * members the project calls. A request is filled at once with an interstitial that reports to the given listener.
 */
public class AdColony {
    private static AdColonyAppOptions appOptions;

    public static boolean setAppOptions(AdColonyAppOptions options) {
        appOptions = options;
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        listener.onRequestFilled(new AdColonyInterstitial(zoneId, listener));
        return true;
    }
}
