package com.iab.omid.library.adcolony.adsession;

/**
 * Stand-in for com.iab.omid.library.adcolony.adsession.FriendlyObstructionPurpose of the OMID SDK copy bundled by
 * AdColony.
 */
public enum FriendlyObstructionPurpose {
    VIDEO_CONTROLS, CLOSE_AD, NOT_VISIBLE, OTHER
}
