/*
 * Sends show lifecycle steps for one position as analytics events. Each event carries an action
 * and, when an item is given, that item's placement id.
 */
package unnamed;

/**
 * 一个广告位的展示记录：展示、关闭、失败等上报给统计，展示失败也告诉广告位的监听
 */
public class AdShowTracker {
    private final AdPositionController host;

    public AdShowTracker(AdPositionController host) {
        this.host = host;
    }

    private void send(String action, AdCacheItem item) {
        AnalyticsEvent event = EventTracker.getInstance().createEvent(StringDecryptor.decrypt(""))
                .put(StringDecryptor.decrypt(""), action);
        // A null item, as from onError, leaves the placement field out.
        if (item != null) {
            event.put(StringDecryptor.decrypt(""), item.getPlacementId());
        }
        event.send();
    }

    public void onError(AdError error) {
        host.log(String.valueOf(error));
        send(error.getMessage(), null);
        // The error message is also the action sent above. The failure is then dispatched with
        // code NO_FILL, which also unbinds the position's one-shot listener.
        host.dispatchFailed(new AdMessage(host.adLoadController.config.id, AdPositionController.NO_FILL, error.getMessage()));
    }

    public void onShown(AdCacheItem item) {
        send(StringDecryptor.decrypt(""), item);
    }

    public void onClosed(AdCacheItem item) {
        send(StringDecryptor.decrypt(""), item);
    }

    public void onRequestDone(AdCacheItem item) {
        send(StringDecryptor.decrypt(""), item);
    }

    public void track(AdCacheItem item) {
        send(StringDecryptor.decrypt(""), item);
    }

    /** 重新挂到 Activity：记录不跨 Activity 保留，无需清理 */
    public void reset() {
    }
}
