/*
 * Wraps an EventDispatcher for an AdPositionController and forwards its lifecycle calls to it.
 * Refresh and reload on timeout each run only when the matching flag in the settings captured at
 * construction is on, and the ad unit id is read from the owner again on each start and reload.
 */
package unnamed;

/**
 * Drives the owner's event dispatcher and refresh scheduling.
 */
public class StateController {
    private EventDispatcher dispatcher;
    private ConfigSettings settings;
    private AdPositionController owner;

    StateController(AdPositionController owner) {
        this.owner = owner;
        this.settings = owner.getConfig().settings;
        this.dispatcher = new EventDispatcher(owner.getContext());
    }

    void scheduleRefresh(AdCacheItem item) {
        if (settings.isRefreshEnabled()) {
            // The refresh runs on the UI thread one second later; the item argument is not used.
            UiThread.postDelayed(() -> owner.refreshAd(), 1000L);
        }
    }

    boolean hasPending() {
        return dispatcher.hasQueued();
    }

    void onBegin(AdCacheItem item) {

    }

    void reload() {
        // Queued state is cleared before the id is set again and loading starts.
        dispatcher.clear();
        dispatcher.setAdUnitId(owner.getConfig().adUnitId);
        dispatcher.load();
    }

    void pause() {
        dispatcher.halt();
    }

    void onTimeout(AdCacheItem item) {
        if (settings.isReloadEnabled()) {
            owner.refreshAd();
        }
    }

    void stop() {
        dispatcher.release();
    }

    void start(AdCacheItem item) {
        dispatcher.setAdUnitId(owner.getConfig().adUnitId);
        dispatcher.dispatch(item);
    }
}
