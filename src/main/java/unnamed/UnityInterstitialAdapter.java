/*
 * Unity interstitial that reports only failed shows; a finished play grants nothing.
 */
package unnamed;

/**
 * Unity 插屏视频：与激励视频同样加载和展示，播放完没有奖励
 */
public class UnityInterstitialAdapter extends UnityAdLoader {

    @Override
    protected void reportResult(AdResult result) {
        if (result.failed) {
            onShowFailed(adSource);
        }
    }
}
