/*
 * show binds this item into container with a new BannerViewAdapter and returns true without
 * checking how the bind went.
 */
package unnamed;

/**
 * 横幅广告，展示时由 BannerViewAdapter 放进容器
 */
public class BannerAdItem extends AdHolder<BannerHolder> {

    public BannerAdItem(BannerHolder ad) {
        super(ad);
    }

    @Override
    public boolean show() {
        BannerViewAdapter presenter = new BannerViewAdapter();
        presenter.bind(this, container);
        presenter.show();
        return true;
    }
}
