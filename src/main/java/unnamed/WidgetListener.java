package unnamed;

import com.widget.views.AdWidgetView;

/**
 * Listener bound to the item shown by a widget view.
 */
public class WidgetListener implements AdEventListener {
    AdWidgetView view;

    public WidgetListener(AdWidgetView view) {
        this.view = view;
    }

    @Override
    public void onRewarded(AdCacheItem item, AdData data) {
        AdEventListenerDefaults.onRewarded(this, item, data);
    }

    @Override
    public void onAdShowed(AdCacheItem item) {
    }

    @Override
    public void onAdClosed(AdCacheItem item) {
    }

    /**
     * Add self to listeners of the view's current item.
     */
    public void register(AdCacheItem item) {
        AdCacheItem val = view.cacheItem;
        if (val != null) {
            int markerId = val.getMarkerId();
            AdRouter.getInstance()
                    .registerListener(markerId, this);
        }
    }

    @Override
    public void onAdClicked(AdCacheItem item) {
    }

    /**
     * Unsubscribe self from the listeners of the view's current item.
     */
    public void unregister() {
        AdCacheItem val = view.cacheItem;
        if (val != null) {
            int markerId = val.getMarkerId();
            AdRouter.getInstance()
                    .unregisterListener(markerId, this);
        }
    }

    @Override
    public void onAdFailed(AdMessage msg) {
    }

    @Override
    public void onAdLoaded(AdCacheItem item) {
    }
}
