package com.facebook.ads;

/**
 * Stand-in for com.facebook.ads.NativeAdBase of Facebook Audience Network: loads at once and logs an impression
 * when its views are registered; it carries no ad texts.
 */
public abstract class NativeAdBase implements Ad {
    NativeAdListener listener;
    boolean loaded;

    NativeAdBase() {
    }

    public NativeLoadAdConfigBuilder buildLoadAdConfig() {
        return new NativeLoadAdConfigBuilder();
    }

    public void loadAd(NativeLoadAdConfig config) {
        listener = config.listener;
        loaded = true;
        // Audience Network reports these asynchronously after a network request and can report
        // onError instead, while this stub never fails and calls both before loadAd returns.
        listener.onAdLoaded(this);
        listener.onMediaDownloaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void unregisterView() {
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return null;
    }

    public void destroy() {
        loaded = false;
    }

    public static class NativeLoadAdConfig {
        final NativeAdListener listener;

        NativeLoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }

    public static class NativeLoadAdConfigBuilder {
        private NativeAdListener listener;

        public NativeLoadAdConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(listener);
        }
    }
}
