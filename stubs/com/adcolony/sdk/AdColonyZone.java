package com.adcolony.sdk;

/**
 * Stand-in for com.adcolony.sdk.AdColonyZone of the AdColony SDK (passed to onRequestNotFilled).
 */
public class AdColonyZone {
}
