/*
 * getClassName returns a StringDecryptor result; doLoad reports adSource as failed without
 * requesting anything.
 */
package unnamed;

/**
 * Facebook 横幅：应用里没有这种广告的加载代码，请求即失败，瀑布流换下一个
 */
public class FacebookBannerAd extends AudienceNetworkInitializer {

    @Override
    String getClassName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected void doLoad() {
        onLoadFailed(adSource);
    }
}
