package unnamed;

import com.vungle.warren.VungleBanner;

/**
 * 一个 Vungle 横幅
 */
public class AdEvents {
    private final VungleBanner banner;

    public AdEvents(VungleBanner banner) {
        this.banner = banner;
    }

    public VungleBanner getBanner() {
        return banner;
    }
}
