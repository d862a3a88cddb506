package com.adcolony.sdk;

/**
 * Stand-in for com.adcolony.sdk.AdColonyInterstitial of the AdColony SDK: when shown it reports opened, then
 * closed, to the listener of its request.
 */
public class AdColonyInterstitial {
    private final String zoneId;
    private final AdColonyInterstitialListener listener;
    private boolean destroyed;

    AdColonyInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public boolean isExpired() {
        return destroyed;
    }

    public boolean show() {
        if (destroyed) return false;
        listener.onOpened(this);
        listener.onClosed(this);
        return true;
    }

    public boolean destroy() {
        destroyed = true;
        return true;
    }
}
