package unnamed;

import com.facebook.ads.NativeAd;

/**
 * Facebook 原生广告和它的加载器
 */
public class NativeAdHolder2 {
    final FacebookNativeAdLoader loader;
    public NativeAd nativeAd;

    public NativeAdHolder2(FacebookNativeAdLoader loader, NativeAd nativeAd) {
        this.loader = loader;
        this.nativeAd = nativeAd;
    }

    public void destroy() {
        nativeAd.destroy();
    }
}
