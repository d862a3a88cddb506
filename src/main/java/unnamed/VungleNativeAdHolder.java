/*
 * Holds one VungleNativeAd, so that VungleNativeAdItem can carry it as its ad payload.
 */
package unnamed;

import com.vungle.warren.VungleNativeAd;

/**
 * 一个 Vungle 原生广告
 */
public class VungleNativeAdHolder {
    private final VungleNativeAd nativeAd;

    public VungleNativeAdHolder(VungleNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public VungleNativeAd getNativeAd() {
        return nativeAd;
    }
}
