package com.widget.views;

import android.content.Context;
import android.widget.FrameLayout;

import unnamed.AdCacheItem;

/**
 * Stand-in for the ad view com.widget.views.AdWidgetView of the ad library: a frame that knows the ad item it
 * shows.
 */
public class AdWidgetView extends FrameLayout {
    public AdCacheItem cacheItem;

    public AdWidgetView(Context context) {
        super(context);
    }
}
