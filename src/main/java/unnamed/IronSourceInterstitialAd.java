/*
 * doLoad reports adSource as failed at once; no IronSource call is made.
 */
package unnamed;

/**
 * IronSource 插屏：应用里没有这种广告的加载代码，请求即失败，瀑布流换下一个
 */
public class IronSourceInterstitialAd extends IronSourceAdapterBase {
    @Override
    protected void doLoad() {
        onLoadFailed(adSource);
    }
}
