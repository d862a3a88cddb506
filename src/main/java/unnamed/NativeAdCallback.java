package unnamed;

import com.vungle.warren.VungleNativeAd;

/**
 * 一个 Vungle 原生广告
 */
public class NativeAdCallback {
    private final VungleNativeAd nativeAd;

    public NativeAdCallback(VungleNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public VungleNativeAd getNativeAd() {
        return nativeAd;
    }
}
