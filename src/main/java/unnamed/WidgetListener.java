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
    public void onEventWithData(AdCacheItem item, AdEvent data) {
        EventDispatcher2.dispatchEventWithData(this, item, data);
    }

    @Override
    public void onShow(AdCacheItem item) {
    }

    @Override
    public void onHide(AdCacheItem item) {
    }

    /**
     * Add self to listeners of the view's current item.
     */
    public void register(AdCacheItem item) {
        AdCacheItem val = view.cacheItem;
        if (val != null) {
            int markerId = val.getMarkerId();
            ListenerRegistry.getInstance()
                    .addListener(markerId, this);
        }
    }

    @Override
    public void onTap(AdCacheItem item) {
    }

    /**
     * Unsubscribe self from the listeners of the view's current item.
     */
    public void unregister() {
        AdCacheItem val = view.cacheItem;
        if (val != null) {
            int markerId = val.getMarkerId();
            ListenerRegistry.getInstance()
                    .removeListener(markerId, this);
        }
    }

    @Override
    public void onMessage(AdMessage msg) {
    }

    @Override
    public void onEvent(AdCacheItem item) {
    }
}
