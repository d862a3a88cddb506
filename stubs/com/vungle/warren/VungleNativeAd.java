package com.vungle.warren;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for com.vungle.warren.VungleNativeAd of the Vungle SDK: renders an empty view.
 */
public class VungleNativeAd {
    private final Context context;

    public VungleNativeAd(Context context) {
        this.context = context;
    }

    public View renderNativeView() {
        return new FrameLayout(context);
    }
}
