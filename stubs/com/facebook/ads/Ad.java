package com.facebook.ads;

/**
 * Stand-in for the ad interface com.facebook.ads.Ad of Facebook Audience Network (not shipped with the project).
 */
public interface Ad {
}
