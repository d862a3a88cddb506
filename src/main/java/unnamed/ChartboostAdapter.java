/*
 * Starts the Chartboost SDK at most once per process and routes its delegate callbacks to the
 * current rewarded and interstitial listeners. isSdkAvailable checks for the SDK by loading a
 * class through reflection. initSdk starts the SDK only when both the app id and the signature are
 * present, then installs one static ChartboostEventForwarder as the delegate. Each forwarder
 * callback logs the event, calls the ChartboostDelegate superclass, and then forwards the event to
 * the matching listener if one is set.
 */
package unnamed;

import android.text.TextUtils;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.support.ads.StringDecoder;

/**
 * Wrapper to initialize Chartboost SDK only once
 */
public abstract class ChartboostAdapter extends AdInitializerBase {
    /**
     * Because this field is static, every subclass shares one forwarder, and each call to
     * setRewardedListener or setInterstitialListener replaces the listener that was set before.
     */
    protected static ChartboostEventForwarder delegate = new ChartboostEventForwarder();
    /**
     * The flag is set only after a successful start, so a call that returns early because keys are
     * missing leaves it false, and a later call can still start the SDK.
     */
    private static boolean chartboostStarted = false;

    @Override
    protected boolean isSdkAvailable() {
        try {
            // Catching Throwable lets a ClassNotFoundException or a linkage error here count as
            // "SDK not available" instead of crashing.
            Class.forName(StringDecoder.decode(""));
            return true;
        } catch (Throwable e) {
            log(StringDecoder.decode("") + e.getMessage());
            return false;
        }
    }

    @Override
    protected void initSdk() {
        if (chartboostStarted) return;
        String appID = AdNetworkKeys.getChartboostAppId();
        String appSignatureID = AdNetworkKeys.getChartboostAppSignature();
        // A null or empty value for either the app id or the signature stops setup after an info
        // log, and the SDK stays unstarted.
        if (TextUtils.isEmpty(appID) || TextUtils.isEmpty(appSignatureID)) {
            Logger2.info(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        // The keys are read again from AdNetworkKeys instead of using the local values checked
        // above.
        Chartboost.startWithAppId(AdNetworkKeys.getActivity(), AdNetworkKeys.getChartboostAppId(), AdNetworkKeys.getChartboostAppSignature());
        // The delegate is installed right after start, so callbacks from this point on go through
        // the shared forwarder.
        Chartboost.setDelegate(delegate);
        chartboostStarted = true;
    }

    /**
     * When a listener field is null, its events are only logged and then handled by the
     * superclass.
     */
    protected static class ChartboostEventForwarder extends ChartboostDelegate {

        RewardedListener rewardedListener;
        ChartboostInterstitial interstitialListener;

        @Override
        public void didCacheRewardedVideo(String location) {
            Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("") + location);
            super.didCacheRewardedVideo(location);
            if (rewardedListener != null) {
                rewardedListener.onCached(location);
            }
        }

        @Override
        public void didClickRewardedVideo(String location) {
            Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("") + location);
            super.didClickRewardedVideo(location);
            if (rewardedListener != null) {
                rewardedListener.onClicked(location);
            }
        }

        @Override
        public void didCloseRewardedVideo(String location) {
            Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("") + location);
            super.didCloseRewardedVideo(location);
            if (rewardedListener != null) {
                rewardedListener.onClosed(location);
            }
        }

        @Override
        public void didCompleteRewardedVideo(String location, int reward) {
            Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("") + location);
            super.didCompleteRewardedVideo(location, reward);
            if (rewardedListener != null) {
                // The reward amount given by the SDK is forwarded unchanged, together with the
                // location.
                rewardedListener.onCompleted(location, reward);
            }
        }

        @Override
        public void didDismissRewardedVideo(String location) {
            Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("") + location);
            super.didDismissRewardedVideo(location);
            if (rewardedListener != null) {
                rewardedListener.onDismissed(location);
            }
        }

        @Override
        public void didDisplayRewardedVideo(String location) {
            Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("") + location);
            super.didDisplayRewardedVideo(location);
            if(rewardedListener != null) {
                rewardedListener.onDisplayed(location);
            }
        }

        @Override
        public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
            Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("") + location + StringDecoder.decode("") + error.toString());
            super.didFailToLoadRewardedVideo(location, error);
            if(rewardedListener != null) {
                rewardedListener.onFailedToLoad(location, error);
            }
        }

        @Override
        public void didInitialize() {
            Logger2.info(StringDecoder.decode(""), StringDecoder.decode(""));
            super.didInitialize();
        }

        @Override
        public boolean shouldDisplayInterstitial(String location) {
            // No extra rule is added: whether to display is left to the ChartboostDelegate
            // default.
            return super.shouldDisplayInterstitial(location);
        }

        @Override
        public boolean shouldDisplayRewardedVideo(String location) {
            return super.shouldDisplayRewardedVideo(location);
        }

        @Override
        public void didDisplayInterstitial(String location) {
            Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("") + location);
            super.didDisplayInterstitial(location);
            if (interstitialListener != null) {
                interstitialListener.onShow(location);
            }
        }

        @Override
        public void didCacheInterstitial(String location) {
            Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("") + location);
            super.didCacheInterstitial(location);
            if (interstitialListener != null) {
                interstitialListener.onAdCached(location);
            }
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("") + location + StringDecoder.decode("") + error);
            super.didFailToLoadInterstitial(location, error);
            if (interstitialListener != null) {
                interstitialListener.onImpressionError(location, error);
            }
        }

        @Override
        public void didDismissInterstitial(String location) {
            Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("") + location);
            super.didDismissInterstitial(location);
            if (interstitialListener != null) {
                // didDismissInterstitial goes to onDismissed, while didCloseInterstitial below
                // goes to onAdHidden, so the two SDK events reach different listener methods.
                interstitialListener.onDismissed(location);
            }
        }

        @Override
        public void didClickInterstitial(String location) {
            Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("") + location);
            super.didClickInterstitial(location);
            if (interstitialListener != null) {
                interstitialListener.onClicked(location);
            }
        }

        @Override
        public void didCloseInterstitial(String location) {
            Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("") + location);
            super.didCloseInterstitial(location);
            if (interstitialListener != null) {
                interstitialListener.onAdHidden(location);
            }
        }

        @Override
        public void didCompleteInterstitial(String location) {
            Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("") + location);
            super.didCompleteInterstitial(location);
            if (interstitialListener != null) {
                interstitialListener.onCompleted(location);
            }
        }

        public void setInterstitialListener(ChartboostInterstitial interstitialListener) {
            // Passing null turns off interstitial forwarding; the callbacks will still log.
            this.interstitialListener = interstitialListener;
        }

        public void setRewardedListener(RewardedListener rewardedListener) {
            // Passing null turns off rewarded forwarding in the same way.
            this.rewardedListener = rewardedListener;
        }

        public ChartboostEventForwarder() {
            super();
        }
    }
}
