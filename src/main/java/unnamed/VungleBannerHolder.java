/*
 * Holds one Vungle banner view, so that VungleBannerItem can carry it as its ad payload.
 */
package unnamed;

import com.vungle.warren.VungleBanner;

/**
 * 一个 Vungle 横幅
 */
public class VungleBannerHolder {
    private final VungleBanner banner;

    public VungleBannerHolder(VungleBanner banner) {
        this.banner = banner;
    }

    public VungleBanner getBanner() {
        return banner;
    }
}
