/*
 * Loads one AppLovin native ad and turns the result into either a presenter or a failure report
 * through the base initializer callbacks. The loadCompleted flag means only the first SDK
 * callback, success or failure, is handled. Click and finish notifications are forwarded to the
 * base class.
 */
package unnamed;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.List;

/**
 * 原生广告加载器
 */
public class NativeAdLoader extends AbstractSdkInitializer {
    /**
     * Nothing here resets this flag, so callbacks from a second loadAd on the same instance are
     * ignored.
     */
    private boolean loadCompleted;

    /**
     * 原生广告被点击
     */
    public void notifyClicked() {
        onAdClicked();
    }

    /**
     * 加载原生广告
     */
    public void loadAd() {
        doLoad();
    }

    @Override
    protected void doLoad() {
        AppLovinSdk sdk = AppLovinSdk.getInstance(getContext());
        sdk.getNativeAdService().loadNextAd(new AppLovinNativeAdLoadListener() {
            @Override
            public void onNativeAdsLoaded(List nativeAds) {
                if (loadCompleted) return;
                loadCompleted = true;

                // Only the first ad in the returned list is used.
                AppLovinNativeAd ad = (AppLovinNativeAd) nativeAds.get(0);
                NativeAdHolder holder = new NativeAdHolder(NativeAdLoader.this, ad);
                // The presenter receives the ad config and listener before it is passed to
                // onLoaded.
                AdHolder<NativeAdHolder> adPresenter = new ApplovinNativeAdItem(holder);
                adPresenter.attach(adConfig);
                adPresenter.attach(adListener);
                NativeAdLoader.this.onLoaded(adPresenter);
            }

            @Override
            public void onNativeAdsFailedToLoad(int errorCode) {
                if (loadCompleted) return;
                loadCompleted = true;
                onLoadFailed(com.support.ads.StringCodec.decode("") + errorCode);
            }
        });
    }

    public void notifyFinished() {
        onFinished();
    }
}
