/*
 * Loads IronSource demand-only rewarded video for one ad id and turns the SDK's callbacks into
 * calls on the base adapter. doLoad sets up the SDK once an activity is available, and then
 * initAds binds the shared static listener to this instance and asks the SDK to load. The listener
 * forwards a callback only when its ad id matches its current owner's. A load success becomes a
 * holder passed to onLoaded, and a close or a failed show ends with release, which unbinds the
 * owner.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;
import com.support.ads.StringDecoder;
import com.widget.activity.MaActivity;

/**
 * Handles rewarded video ads using the IronSource SDK.
 * Manages initialization, loading, and showing.
 */
public class RewardedVideoAd extends IronSourceAdapterBase {

    // --------------------------------------------------
    // FIELDS
    // --------------------------------------------------

    private static RewardedVideoListener listener = new RewardedVideoListener();

    // --------------------------------------------------
    // LOADING
    // --------------------------------------------------

    private void loadAd() {
        // Wraps this adapter and its ad id in a rewarded instance, keys the holder by the ad id,
        // sets the current placement, and hands the holder to the base onLoaded.
        IronSourceRewardedInstance instance = new IronSourceRewardedInstance(this, adId);
        AdHolder<IronSourceRewardedInstance> holder = new IronSourceRewardedItem(instance);
        holder.setKey(adId);
        holder.setPlacementId(placement);
        onLoaded(holder);
    }

    /**
     * Reports both configuration failures and SDK load failures through the base onLoadFailed.
     */
    private void onError(String error) {
        onLoadFailed(error);
    }

    // --------------------------------------------------
    // SHOWING
    // --------------------------------------------------

    private void initAds() {
        setAppKey(StringDecoder.decode(""));

        // The listener is static and shared, so the last instance to bind it receives all
        // callbacks. It is bound before the SDK is asked to load.
        listener.setOwner(this);

        IronSource.setISDemandOnlyRewardedVideoListener(listener);
        IronSource.shouldTrackNetworkState(getContext(), true);
        IronSource.loadISDemandOnlyRewardedVideo(adId);
    }

    @Override
    public void onActivityResumed() {

        // Rebinds the shared listener on resume, so callbacks reach this instance again after a
        // release or after another instance has bound it.
        if (listener == null) return;

        listener.setOwner(this);
    }

    @Override
    protected void onReset() {
        // No-op
    }

    @Override
    protected void runIfConfigured(Runnable action) {
        // TextUtils.isEmpty treats null and "" alike, so a missing app id of either kind reports
        // an error instead of running the action.
        if (TextUtils.isEmpty(AdNetworkKeys.getAppId())) {
            onError(StringDecoder.decode(""));
        } else {
            action.run();
        }
    }

    public void release() {
        if (listener == null) return;

        // With no owner, every listener callback skips its forwarding.
        listener.setOwner(null);
    }

    @Override
    protected void doLoad() {

        // Once the SDK is set up, loading skips the activity request and goes straight to initAds.
        if (initialized) {
            // Already initialized — reuse
            initAds();
            return;
        }

        // First initialization — wait for activity before configuring SDK
        MaActivity.requestActivity(getContext(), new MaActivity.Callback() {

            @Override
            public void onActivityReady(Activity activity) {

                try {
                    // Checked again inside the callback, so a callback that runs after setup has
                    // completed skips initSdk and only loads.
                    if (!initialized) {
                        initSdk(activity);
                        initialized = true;
                        setAppKey(StringDecoder.decode(""));
                    }

                    initAds();

                } catch (Exception e) {
                    // Any exception from setup or from the load request becomes a load error that
                    // carries its message.
                    onError(StringDecoder.decode("") + e.getMessage());
                }
            }

            @Override
            public void onActivityFailed() {
                onError(StringDecoder.decode(""));
            }
        });
    }

    // --------------------------------------------------
    // INNER CLASS
    // --------------------------------------------------

    private static class RewardedVideoListener implements ISDemandOnlyRewardedVideoListener {

        RewardedVideoAd owner;

        public void setOwner(RewardedVideoAd owner) {
            this.owner = owner;
        }

        @Override
        public void onRewardedVideoAdLoadSuccess(String adId) {
            AdLog.logWarn(StringDecoder.decode(""), StringDecoder.decode("") + adId);
            // Only callbacks whose ad id matches the bound owner's are forwarded; others are
            // logged and dropped.
            if (owner!= null && TextUtils.equals(adId, owner.adId)) {
                owner.loadAd();
            }
        }

        @Override
        public void onRewardedVideoAdShowFailed(String adId, IronSourceError error) {
            AdLog.logWarn(StringDecoder.decode(""), StringDecoder.decode("") + adId + " " + error.toString());
            if (owner != null && TextUtils.equals(adId, owner.adId)) {
                owner.onShowFailed(error.getErrorMessage());
                try {
                    // A failed show is also handled as a close, so onAdClosed runs and the owner
                    // is released.
                    onRewardedVideoAdClosed(adId);
                    owner.release();
                } catch (Exception e) {
                    AdLog.logWarn(StringDecoder.decode(""), StringDecoder.decode("") + e.getMessage());
                }
            }
        }

        @Override
        public void onRewardedVideoAdOpened(String adId) {
            AdLog.logWarn(StringDecoder.decode(""), StringDecoder.decode("") + adId);

            if (owner == null) {
                return;
            }
            if (!TextUtils.equals(adId, owner.adId)) {
                return;
            }
            try {
                owner.onAdOpened();
            } catch (Exception e) {
                AdLog.logWarn(StringDecoder.decode(""), StringDecoder.decode("") + e.getMessage());
            }
        }

        @Override
        public void onRewardedVideoAdClosed(String adId) {
            AdLog.logWarn(StringDecoder.decode(""), StringDecoder.decode("") + adId);
            if (owner != null && TextUtils.equals(adId, owner.adId)) {
                try {
                    owner.onAdClosed();
                    owner.release();
                } catch (Exception e) {
                    AdLog.logWarn(StringDecoder.decode(""), StringDecoder.decode("") + e.getMessage());
                }
            }
        }

        @Override
        public void onRewardedVideoAdRewarded(String adId) {
            AdLog.logWarn(StringDecoder.decode(""), StringDecoder.decode("") + adId);
            if (owner != null && TextUtils.equals(adId, owner.adId)) {
                try {
                    // The reward is reported with an AdData whose value is null.
                    AdData rewardValue = new AdData();
                    rewardValue.setValue(null);
                    owner.onRewardGranted(rewardValue);
                } catch (Exception e) {
                    AdLog.logWarn(StringDecoder.decode(""), StringDecoder.decode("") + e.getMessage());
                }
            }
        }

        @Override
        public void onRewardedVideoAdClicked(String adId) {
            AdLog.logWarn(StringDecoder.decode(""), StringDecoder.decode("") + adId);
            if (owner != null && TextUtils.equals(adId, owner.adId)) {
                try {
                    owner.onAdClicked();
                } catch (Exception e) {
                    AdLog.logWarn(StringDecoder.decode(""), StringDecoder.decode("") + e.getMessage());
                }
            }
        }

        @Override
        public void onRewardedVideoAdLoadFailed(String adId, IronSourceError ironSourceError) {
            if (owner != null && TextUtils.equals(adId, owner.adId)) {
                // Load failures go through onError, and from there to onLoadFailed.
                owner.onError(StringDecoder.decode(""));
            }
        }
    }
}
