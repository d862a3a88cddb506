/*
 * Base adapter for Unity Ads: it checks that the SDK is present, waits for an Activity before
 * loading, shows a placement, and turns SDK callbacks into the base class's load, open, finish and
 * error notifications. A static pendingShow flag, shared by all instances, is set when a show is
 * requested and cleared by reset; while it is set, doLoad fails at once and errors are also
 * reported as show failures. register and reset attach and detach this adapter on the shared
 * UnityAdHelper instance.
 */
package unnamed;

import android.app.Activity;

import com.support.ads.StringDecoder;
import com.unity3d.ads.UnityAds;
import com.widget.activity.MaActivity;

public abstract class UnityAdAdapter extends AdInitializerBase {
    UnityAdHelper adHelper;
    private static boolean pendingShow;
    protected Activity activity;

    @Override
    protected boolean isSdkAvailable() {
        // Any Throwable from the class lookup or the support check, including a missing SDK class,
        // is logged and reported as unavailable.
        try {
            Class.forName(StringDecoder.decode(""));
            if (!UnityAds.isSupported()) {
                logError(StringDecoder.decode(""));
                return false;
            } else {
                return true;
            }
        } catch (Throwable e) {
            logError(StringDecoder.decode("") + e.getMessage());
            return false;
        }
    }

    protected abstract void onActivityReady(Activity act);

    /**
     * Tries the saved activity, then findActivity, then the current MaActivity; returns false when
     * none is found, when isReady fails or when show throws. The placement id is passed only when
     * one is set.
     */
    public boolean show() {
        Activity target = this.activity;
        if (target == null) target = findActivity();
        if (target == null) target = MaActivity.getCurrent();
        if (target == null) {
            AdLog.logWarn(StringDecoder.decode(""), StringDecoder.decode(""));
            return false;
        }
        if (!isReady()) return false;
        try {
            if (this.hasPlacementId()) {
                UnityAds.show(target, this.placementId);
            } else {
                UnityAds.show(target);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Created lazily, and isReady returns false until this has run.
     */
    UnityAdHelper getAdHelper() {
        if (this.adHelper == null) {
            this.adHelper = new UnityAdHelper(this);
        }

        return this.adHelper;
    }

    public void onAdLoaded(String s) {
        this.onUnityAdsLoaded(s);
    }

    abstract void onPlacementLoaded(String s);

    public void onShowRequested(String s) {
        pendingShow = true;
        this.onAdOpened();
    }

    abstract void onError(UnityAds.UnityAdsError error, String s);

    public void onPlacementChanged(String s, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {
    }

    public void onUnityAdsLoaded(String s) {
        this.onPlacementLoaded(s);
    }

    @Override
    protected void doLoad() {
        if (pendingShow) {
            this.onLoadFailed(StringDecoder.decode(""));
        } else {
            MaActivity.Callback callback = new MaActivity.Callback() {
                @Override
                public void onActivityReady(Activity act) {
                    UnityAdAdapter.this.activity = act;
                    UnityAdAdapter.this.onActivityReady(act);
                }

                @Override
                public void onActivityFailed() {
                    String err = StringDecoder.decode("");
                    UnityAdAdapter.this.onLoadFailed(err);
                }
            };
            // An activity already at hand is used at once; otherwise loading waits for one, and a
            // failure to get one is reported as a load failure.
            Activity existing = this.findActivity();
            if (existing != null) {
                callback.onActivityReady(existing);
            } else {
                MaActivity.waitForActivity(this.adConfig.getContext(), callback);
            }
        }
    }

    public void onFinish(String placementId, UnityAds.FinishState finishState) {
        AdResult result = new AdResult();
        // Only COMPLETED and SKIPPED count as success; any other finish state marks the result
        // failed.
        if (finishState != UnityAds.FinishState.COMPLETED && finishState != UnityAds.FinishState.SKIPPED) {
            result.markFailed();
        }

        this.reportResult(result);
        this.onFinished();
        // Clearing pendingShow here lets the next doLoad proceed instead of failing.
        this.reset();
    }

    public boolean isReady() {
        return this.adHelper != null && this.adHelper.isReady(this.placementId);
    }

    public void reset() {
        UnityAdHelper.instance.setAdapter(null);
        pendingShow = false;
    }

    public void handleError(UnityAds.UnityAdsError err, String tag) {
        this.onError(err, tag);
        // An error during a pending show clears the show state and reports a show failure when a
        // listener is attached; other errors only reach onError.
        if (pendingShow) {
            this.reset();
            if (this.adListener != null) {
                this.onShowFailed(tag);
            }
        }
    }

    @Override
    public void register() {
        UnityAdHelper.instance.setAdapter(this);
    }

    @Override
    protected void dispose() {
    }
}
