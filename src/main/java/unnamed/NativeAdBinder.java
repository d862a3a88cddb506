/*
 * Renders an AppLovin native ad into a native ad layout and reports impressions and clicks to the
 * holder. show() stops early when the layout or the holder's ad is missing. Otherwise it prepares
 * the layout, loads the icon with Glide, fills the title, description and call-to-action text, and
 * wires one click listener onto the CTA and the main image. The main image is fetched as a bitmap,
 * then set and resized on the image view's UI thread once ready. The impression is reported at the
 * end of show(), when the bitmap request has only been submitted.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.support.ads.AdStrings;
import com.widget.views.NativeAdLayout;

public class NativeAdBinder extends BasePresenter<ApplovinNativeAdItem, NativeAdHolder> {
    /**
     * Opens the ad's click target with the clicked view's context, then tells the holder so the
     * click is counted.
     */
    private void onAdClicked(AppLovinNativeAd nativeAd, View view) {
        nativeAd.launchClickTarget(view.getContext());

        holder.notifyClicked();
    }

    @Override
    public void show() {
        Logger2.debug(AdStrings.getString(""), AdStrings.getString("") + item.network.getName());
        if (adLayout == null) {
            Log.e(AdStrings.getString(""), AdStrings.getString(""));
            return;
        }
        AppLovinNativeAd appLovinNativeAd = holder.getNativeAd();
        // With no loaded ad nothing is drawn and no impression is reported.
        if (appLovinNativeAd == null) {
            return;
        }
        adLayout.prepare();
        adLayout.setVisibility(View.VISIBLE);
        String iconUrl = appLovinNativeAd.getIconUrl();
        if (adLayout.iconView != null && !TextUtils.isEmpty(iconUrl)) {
            com.bumptech.glide.Glide.with(adLayout.iconView.getContext()).load(iconUrl).into(adLayout.iconView);
        }
        setText(adLayout.titleView, appLovinNativeAd.getTitle());
        setText(adLayout.descriptionView, appLovinNativeAd.getDescriptionText());
        // One listener is shared by the CTA and the main image, so both open the same click
        // target.
        View.OnClickListener clickListener = (v) -> {
            onAdClicked(appLovinNativeAd, v);
        };
        if (adLayout.ctaView != null) {
            setText(adLayout.ctaView, appLovinNativeAd.getCtaText());
            adLayout.ctaView.setOnClickListener(clickListener);
        }
        String imageUrl = appLovinNativeAd.getImageUrl();
        // 大图
        if (adLayout.imageView != null) {
            // GONE removes the image view from layout, so an ad without an image takes no space
            // for it.
            if (TextUtils.isEmpty(imageUrl)) {
                adLayout.imageView.setVisibility(View.GONE);
                Logger2.debug(AdStrings.getString(""), this.item.network.getName() + AdStrings.getString(""));
            } else {
                Logger2.debug(AdStrings.getString(""), this.item.network.getName() + AdStrings.getString("") + imageUrl);
                adLayout.imageView.setOnClickListener(clickListener);
                adLayout.imageView.setVisibility(View.VISIBLE);
                // The bitmap is loaded with submit() rather than into the view, so the listener
                // below is what places it.
                com.bumptech.glide.RequestBuilder<Bitmap> request = com.bumptech.glide.Glide.with(adLayout.imageView.getContext()).asBitmap();
                request.load(imageUrl);
                request.listener(new com.bumptech.glide.request.RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException glideException, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirst) {
                        // Returning false leaves failure handling to Glide; no fallback image is
                        // set.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirst) {
                        Logger2.info(AdStrings.getString(""), AdStrings.getString(""));
                        try {
                            if (adLayout != null && adLayout.imageView != null) {
                                // post() moves the view update onto the UI thread, since the
                                // listener may be called on another thread.
                                adLayout.imageView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        NativeAdLayout nativeAdLayout = adLayout;
                                        // Checked again because the posted task runs later than
                                        // the check above.
                                        if (nativeAdLayout != null) {
                                            try {
                                                nativeAdLayout.imageView.setImageBitmap(bitmap);
                                                // New layout params are computed from the view's
                                                // current width and the bitmap's width and height.
                                                adLayout.imageView.setLayoutParams(adLayout.fitLayoutParams(adLayout.imageView, adLayout.imageView.getWidth(), bitmap.getWidth(), bitmap.getHeight()));
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                        }
                        // Returning true tells Glide the resource was handled here, so it is not
                        // passed on to the target.
                        return true;
                    }
                });
                request.submit();
            }
        } else {
            // Without an image view only a log line is written, including the image URL if there
            // is one.
            Logger2.debug(AdStrings.getString(""), this.item.network.getName() + AdStrings.getString("") + (!TextUtils.isEmpty(imageUrl) ? imageUrl : ""));
        }
        // The impression is counted whether or not the image later loads.
        holder.notifyImpression();
    }
}
