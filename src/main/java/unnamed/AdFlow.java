/*
 * Makes a one-shot request for a placement. start registers this object with AdRouter and asks the
 * router's ad to load. The first load or failure unregisters it and reports to the Listener. Show,
 * click, close and reward events are ignored.
 */
package unnamed;

import android.content.Context;

/**
 * 向广告位请求一条新广告，结果（广告或失败信息）交给监听
 */
public class AdFlow implements AdEventListener {
    public interface Listener {
        void onAdLoaded(AdCacheItem ad, String errorMessage);
    }

    private final Context context;
    private int placement;
    private Listener listener;

    public AdFlow(Context context) {
        this.context = context;
    }

    public void setPlacement(int placement) {
        this.placement = placement;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * setPlacement and setListener must be called first; the listener is called without a null
     * check.
     */
    public void start() {
        AdRouter.getInstance().registerListener(placement, this);
        AdRouter.getInstance().getAd(placement).load();
    }

    @Override
    public void onAdLoaded(AdCacheItem item) {
        AdRouter.getInstance().unregisterListener(placement, this);
        listener.onAdLoaded(item, null);
    }

    @Override
    public void onAdFailed(AdMessage message) {
        AdRouter.getInstance().unregisterListener(placement, this);
        // A failure reports a null ad with the message; a success reports the ad with a null
        // message.
        listener.onAdLoaded(null, message.message);
    }

    @Override
    public void onAdShowed(AdCacheItem item) {
    }

    @Override
    public void onAdClicked(AdCacheItem item) {
    }

    @Override
    public void onAdClosed(AdCacheItem item) {
    }

    @Override
    public void onRewarded(AdCacheItem item, AdData data) {
    }
}
