package com.widget.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.MediaView;

/**
 * Stand-in for the native ad layout com.widget.views.NativeAdLayout of the ad library: a frame whose part views
 * (icon, image, texts, media, ad options) the app assigns; it clears, shows and sizes them for a presenter.
 */
public class NativeAdLayout extends FrameLayout {
    public ImageView iconView;
    public ImageView imageView;
    public TextView titleView;
    public TextView descriptionView;
    public TextView bodyView;
    public TextView ctaView;
    public TextView callToActionView;
    public ViewGroup adOptionsContainer;
    public boolean showAdOptions;
    public com.facebook.ads.NativeAdLayout facebookAdLayout;
    public MediaView mediaView;
    public MediaView adIconView;
    public Config config = new Config();

    public static class Config {
        public int maxHeight;
    }

    public NativeAdLayout(Context context) {
        super(context);
    }

    /** Clears what a previous ad left before a new one is bound. */
    public void prepare() {
        resetViews();
    }

    public void resetViews() {
        for (TextView view : new TextView[]{titleView, descriptionView, bodyView, ctaView, callToActionView}) {
            if (view != null) {
                view.setText(null);
            }
        }
        for (ImageView view : new ImageView[]{iconView, imageView}) {
            if (view != null) {
                view.setImageDrawable(null);
            }
        }
    }

    /** Shows the media views once the texts are bound. */
    public void prepareViews() {
        for (View view : new View[]{mediaView, adIconView}) {
            if (view != null) {
                view.setVisibility(VISIBLE);
            }
        }
    }

    /** Layout params that give the view the image's aspect ratio at the given width. */
    public ViewGroup.LayoutParams fitLayoutParams(View view, int width, int imageWidth, int imageHeight) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = width * imageHeight / imageWidth;
        return params;
    }
}
