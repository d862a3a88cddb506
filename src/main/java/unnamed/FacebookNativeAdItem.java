/*
 * Wraps a FacebookNativeAdHolder as an AdHolder; the item is ready once the NativeAd reports that
 * it is loaded.
 */
package unnamed;

/**
 * Facebook 原生广告，展示时由 NativeAdPresenter 绑定进容器（NativeAdLayout）
 */
public class FacebookNativeAdItem extends AdHolder<FacebookNativeAdHolder> {

    public FacebookNativeAdItem(FacebookNativeAdHolder ad) {
        super(ad);
    }

    @Override
    public boolean isReady() {
        return ad != null && ad.nativeAd.isAdLoaded();
    }

    @Override
    public boolean show() {
        NativeAdPresenter presenter = new NativeAdPresenter();
        presenter.bind(this, container);
        // If bind left adLayout null, nothing is shown and the call reports failure.
        if (presenter.adLayout == null) {
            return false;
        }
        presenter.show();
        return true;
    }
}
