/*
 * Wraps a VungleBannerHolder as an AdHolder. Each show binds a new VungleBannerAd to this item and
 * its container, shows it and returns true.
 */
package unnamed;

/**
 * Vungle 横幅广告，展示时由 VungleBannerAd 放进容器
 */
public class VungleBannerItem extends AdHolder<VungleBannerHolder> {

    public VungleBannerItem(VungleBannerHolder ad) {
        super(ad);
    }

    @Override
    public boolean show() {
        VungleBannerAd presenter = new VungleBannerAd();
        presenter.bind(this, container);
        presenter.show();
        return true;
    }
}
