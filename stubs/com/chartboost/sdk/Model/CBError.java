package com.chartboost.sdk.Model;

/**
 * Stand-in for com.chartboost.sdk.Model.CBError of the Chartboost SDK: the impression error kinds.
 */
public class CBError {
    public enum CBImpressionError {
        INTERNAL, INTERNET_UNAVAILABLE, NO_AD_FOUND, TOO_MANY_CONNECTIONS
    }
}
