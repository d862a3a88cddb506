package com.adcolony.sdk;

/**
 * Stand-in for com.adcolony.sdk.AdColonyAppOptions of the AdColony SDK: holds the orientation it is given.
 */
public class AdColonyAppOptions {
    private int appOrientation;

    public AdColonyAppOptions setAppOrientation(int orientation) {
        this.appOrientation = orientation;
        return this;
    }
}
