/*
 * Loads one Audience Network native ad when the base class calls doLoad, then forwards the SDK
 * callbacks into base-class hooks. A loaded ad is wrapped, together with this loader, in a holder
 * that carries the placement id and extra data, and is passed to onLoaded. Errors go to
 * onLoadFailed, and clicks and impressions go to onAdClicked and onImpression. A new listener is
 * created for each load, so its error flag starts fresh for each request.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.RestrictTo;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.support.ads.StringCodec;

public class FacebookNativeAdLoader extends AudienceNetworkInitializer {

    private void loadAd() {
        Context context = getContext();
        NativeAd nativeAd = new NativeAd(context, placementId);
        NativeAdListener listener = new NativeAdListener() {
            // Makes a single listener report failure at most once, even if the SDK calls onError
            // more than once.
            private boolean errorReported = false;

            @Override
            public void onAdLoaded(Ad ad) {
                Logger2.info(StringCodec.decode(""), StringCodec.decode(""));
                AdHolder<FacebookNativeAdHolder> holder = new FacebookNativeAdItem(new FacebookNativeAdHolder(FacebookNativeAdLoader.this, nativeAd));
                holder.setPlacementId(placementId);
                holder.setExtra(extraData);
                onLoaded(holder);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Logger2.info(StringCodec.decode(""), StringCodec.decode("") + adError.getErrorMessage());
                if (!errorReported) {
                    errorReported = true;
                    // The ternary falls back to a fixed message when adError is null, instead of
                    // appending its code and message.
                    onLoadFailed(StringCodec.decode("") + (adError != null ? adError.getErrorCode() + StringCodec.decode("") + adError.getErrorMessage() : StringCodec.decode("")));
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                Logger2.info(StringCodec.decode(""), StringCodec.decode(""));
                // The call is qualified with the outer class because a bare onAdClicked() would
                // resolve to this listener method and call itself.
                FacebookNativeAdLoader.this.onAdClicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Logger2.info(StringCodec.decode(""), StringCodec.decode(""));
                onImpression();
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                Logger2.info(StringCodec.decode(""), StringCodec.decode(""));
            }
        };
        try {
            nativeAd.loadAd(nativeAd.buildLoadAdConfig()
                    .withAdListener(listener)
                    .build());
        } catch (Exception e) {
            // A synchronous exception thrown while building or starting the load goes to the same
            // failure hook, though it does not pass through the errorReported flag.
            onLoadFailed(e.getMessage());
        }
    }

    @Override
    protected void doLoad() {
        loadAd();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void notifyFinished() {
        onFinished();
    }

    @Override
    String getClassName() {
        return StringCodec.decode("");
    }
}
