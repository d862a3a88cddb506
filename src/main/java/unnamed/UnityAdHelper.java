/*
 * Unity Ads listener that forwards ready, start, finish and error callbacks to the adapter it
 * holds, and drops them when it holds none. Each construction replaces the static instance, and
 * loadAd registers this helper with UnityAds before loading the placement.
 */
package unnamed;

import android.app.Activity;

import com.unity3d.ads.UnityAds;

/**
 * Unity Ads 的回调转给当前的 Unity 适配器
 */
public class UnityAdHelper implements UnityAds.IUnityAdsListener {
    /** 最近创建的一个，注册/复位适配器用 */
    static UnityAdHelper instance = new UnityAdHelper(null);

    private UnityAdAdapter adapter;

    /**
     * The static field starts as a helper with no adapter, so instance is never null; each later
     * construction takes its place.
     */
    public UnityAdHelper(UnityAdAdapter adapter) {
        this.adapter = adapter;
        instance = this;
    }

    public void setAdapter(UnityAdAdapter adapter) {
        this.adapter = adapter;
    }

    public boolean isReady(String placementId) {
        return UnityAds.isReady(placementId);
    }

    public void loadAd(Activity activity, int timeoutMs, String placementId) {
        // The listener is added again on every load, before the load request.
        UnityAds.addListener(this);
        UnityAds.load(placementId);
    }

    @Override
    public void onUnityAdsReady(String placementId) {
        if (adapter != null) {
            adapter.onAdLoaded(placementId);
        }
    }

    @Override
    public void onUnityAdsStart(String placementId) {
        if (adapter != null) {
            adapter.onShowRequested(placementId);
        }
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
        if (adapter != null) {
            adapter.onFinish(placementId, result);
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        if (adapter != null) {
            adapter.handleError(error, message);
        }
    }
}
