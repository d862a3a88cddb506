/*
 * Only onRequestFilled must be implemented; the other callbacks do nothing unless a subclass
 * overrides them.
 */
package com.adcolony.sdk;

/**
 * Stand-in for the listener class com.adcolony.sdk.AdColonyInterstitialListener of the AdColony SDK.
 */
public abstract class AdColonyInterstitialListener {
    public abstract void onRequestFilled(AdColonyInterstitial ad);

    public void onRequestNotFilled(AdColonyZone zone) {
    }

    public void onOpened(AdColonyInterstitial ad) {
    }

    public void onExpiring(AdColonyInterstitial ad) {
    }

    public void onClosed(AdColonyInterstitial ad) {
    }

    public void onClicked(AdColonyInterstitial ad) {
    }
}
