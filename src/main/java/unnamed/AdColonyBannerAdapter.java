/*
 * The failure reaches the host as NO_FILL with adSource as its message. The open and close hooks
 * go through current, which onLoaded sets.
 */
package unnamed;

/**
 * AdColony 横幅：应用里没有这种广告的加载代码，请求即失败，瀑布流换下一个
 */
public class AdColonyBannerAdapter extends AdColonyAdapterBase {

    /** 横幅展开（AdViewHolder.notifyOpened） */
    public void onBannerOpened() {
        onAdOpened();
    }

    /** 横幅收起（AdViewHolder.notifyClosed） */
    public void onBannerClosed() {
        onAdClosed();
    }

    @Override
    protected void doLoad() {
        onLoadFailed(adSource);
    }
}
