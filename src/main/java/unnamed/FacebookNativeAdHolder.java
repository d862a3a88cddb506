/*
 * Pairs a NativeAd with a FacebookNativeAdLoader; destroy forwards to the NativeAd, so nativeAd
 * must be non-null.
 */
package unnamed;

import com.facebook.ads.NativeAd;

/**
 * Facebook 原生广告和它的加载器
 */
public class FacebookNativeAdHolder {
    final FacebookNativeAdLoader loader;
    public NativeAd nativeAd;

    public FacebookNativeAdHolder(FacebookNativeAdLoader loader, NativeAd nativeAd) {
        this.loader = loader;
        this.nativeAd = nativeAd;
    }

    public void destroy() {
        nativeAd.destroy();
    }
}
