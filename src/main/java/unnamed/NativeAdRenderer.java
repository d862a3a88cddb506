/*
 * Presents a native ad: show takes the holder's native ad, renders its view and places it, wrapped
 * in a centred RelativeLayout, into container, or into fallbackContainer when container is null.
 * When the holder has no ad, show does nothing after logging.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.support.ads.AdStrings;
import com.vungle.warren.VungleNativeAd;

public class NativeAdRenderer extends BasePresenter<VungleNativeAdItem, VungleNativeAdHolder> {

    @Override
    public void show() {
        Logger2.debug(AdStrings.decode(""), AdStrings.decode("") + item.network.getName());
        VungleNativeAd adObject = holder.getNativeAd();
        if (adObject != null) {
            View adView = adObject.renderNativeView();
            FrameLayout adContainer = container;
            if (adContainer != null) {
                // Existing views are cleared first so only this ad remains; the wrapper is centred
                // through FrameLayout gravity, and both views wrap their content.
                adContainer.removeAllViews();
                RelativeLayout layout = new RelativeLayout(container.getContext());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;

                container.addView(layout, layoutParams);
                layout.addView(adView, params);
            } else {
                // In the fallback path any exception, such as a null fallbackContainer, is caught
                // and printed, and show returns without placing the ad.
                try {
                    RelativeLayout layout = new RelativeLayout(fallbackContainer.getContext());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER;

                    fallbackContainer.removeAllViews();
                    fallbackContainer.addView(layout, layoutParams);
                    layout.addView(adView, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

}
