package com.vungle.warren;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the banner view com.vungle.warren.VungleBanner of the Vungle SDK: an empty frame.
 */
public class VungleBanner extends FrameLayout {
    public VungleBanner(Context context) {
        super(context);
    }

    public void disableLifeCycleManagement(boolean disable) {
    }

    public void renderAd() {

    }
}
