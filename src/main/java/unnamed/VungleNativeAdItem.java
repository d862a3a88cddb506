/*
 * Wraps a VungleNativeAdHolder as an AdHolder. Each show builds a new NativeAdRenderer, binds it
 * to this item and its container, shows it and returns true.
 */
package unnamed;

/**
 * Vungle 原生广告，展示时由 NativeAdRenderer 放进容器
 */
public class VungleNativeAdItem extends AdHolder<VungleNativeAdHolder> {

    public VungleNativeAdItem(VungleNativeAdHolder ad) {
        super(ad);
    }

    @Override
    public boolean show() {
        NativeAdRenderer presenter = new NativeAdRenderer();
        presenter.bind(this, container);
        presenter.show();
        return true;
    }
}
