/*
 * show binds this item into container through a new NativeAdBinder. It returns false without
 * showing when bind set no adLayout, which happens whenever container is not a NativeAdLayout.
 */
package unnamed;

/**
 * AppLovin 原生广告，展示时由 NativeAdBinder 绑定进容器（NativeAdLayout）
 */
public class ApplovinNativeAdItem extends AdHolder<NativeAdHolder> {

    public ApplovinNativeAdItem(NativeAdHolder ad) {
        super(ad);
    }

    @Override
    public boolean show() {
        NativeAdBinder presenter = new NativeAdBinder();
        presenter.bind(this, container);
        if (presenter.adLayout == null) {
            return false;
        }
        presenter.show();
        return true;
    }
}
