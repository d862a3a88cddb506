package com.facebook.ads;

/**
 * Stand-in for com.facebook.ads.NativeAdListener of Facebook Audience Network.
 */
public interface NativeAdListener {
    void onMediaDownloaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
