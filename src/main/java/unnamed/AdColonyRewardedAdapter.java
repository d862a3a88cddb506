/*
 * The message handed to onLoadFailed is adSource, which setSlot builds from the slot's style.
 */
package unnamed;

/**
 * AdColony 激励视频：应用里没有这种广告的加载代码，请求即失败，瀑布流换下一个
 */
public class AdColonyRewardedAdapter extends AdColonyAdapterBase {
    @Override
    protected void doLoad() {
        onLoadFailed(adSource);
    }
}
