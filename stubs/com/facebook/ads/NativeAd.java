package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Stand-in for com.facebook.ads.NativeAd of Facebook Audience Network: registering its views counts as the
 * impression.
 */
public class NativeAd extends NativeAdBase {

    public NativeAd(Context context, String placementId) {
        super();
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView, List<View> clickableViews) {
        if (listener != null) {
            listener.onLoggingImpression(this);
        }
    }
}
