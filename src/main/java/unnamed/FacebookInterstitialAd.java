/*
 * Loads one interstitial through the Audience Network SDK for the inherited placementId and maps
 * the SDK's listener events onto the base class hooks. A finished load wraps the ad in an
 * InterstitialHolder tagged with placement and source and passes it to onLoaded. SDK errors, and
 * exceptions thrown while starting the load, go to onLoadFailed with a message. Click, dismissal
 * and impression events forward to onAdClicked, onAdClosed and onImpression, while the display
 * event is only logged.
 */
package unnamed;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.support.ads.Decryptor;

public class FacebookInterstitialAd extends AudienceNetworkInitializer {
    @Override
    String getClassName() {
        return Decryptor.decrypt("");
    }

    @Override
    protected void doLoad() {
        Context context = getContext();
        // A new ad object is created on every doLoad call, so each load is a separate request with
        // its own listener.
        InterstitialAd interstitialAd = new InterstitialAd(context, placementId);
        // 创建广告监听器
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                // 广告被点击
                Logger2.warn(Decryptor.decrypt(""), Decryptor.decrypt(""));
                FacebookInterstitialAd.this.onAdClicked();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // 广告加载完毕
                Logger2.warn(Decryptor.decrypt(""), Decryptor.decrypt(""));
                // The holder keeps the loaded ad together with the placement id and ad source that
                // produced it.
                InterstitialHolder holder = new InterstitialHolder(interstitialAd);
                holder.setPlacementId(placementId);
                holder.setAdSource(adSource);
                onLoaded(holder);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // 广告加载失败
                Logger2.warn(Decryptor.decrypt(""), Decryptor.decrypt(""));
                String message = Decryptor.decrypt("");
                // With an AdError, the message gets the SDK's error code and error text; with a
                // null error, it gets a fixed suffix instead.
                if (adError != null) {
                    message += adError.getErrorCode() + Decryptor.decrypt("") + adError.getErrorMessage();
                } else {
                    message += Decryptor.decrypt("");
                }
                onLoadFailed(message);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // 广告被关闭
                Logger2.warn(Decryptor.decrypt(""), Decryptor.decrypt(""));
                onAdClosed();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // 广告被显示
                Logger2.warn(Decryptor.decrypt(""), Decryptor.decrypt(""));
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // 广告被记入展示
                Logger2.warn(Decryptor.decrypt(""), Decryptor.decrypt(""));
                onImpression();
            }
        };

        // Exceptions from building the load config or starting the load are caught and reported as
        // a load failure with the exception's message.
        try {
            // 发起加载
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                    .withAdListener(listener).build());
        } catch (Exception ex) {
            onLoadFailed(ex.getMessage());
        }
    }
}
