package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the media view com.facebook.ads.MediaView of Facebook Audience Network; it holds no media, so its
 * media size is 0.
 */
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public int getMediaWidth() {
        return 0;
    }

    public int getMediaHeight() {
        return 0;
    }
}
