/*
 * Drives one ad position. load walks the position's waterfall through an AdQueue one network at a
 * time. A loaded AdCacheItem goes to AdDisplayController, and show asks that controller to present
 * from the cache. It is also the AdEventListener for each network attempt and fans events out to
 * the router's listeners plus its own ad and reward listeners. The loading flag links the two
 * paths: while it is set, a failure means try the next network; once cleared, a failure is a show
 * failure that is reported and triggers a preload.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.common.enum2.Style;

import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Set;

/**
 * 一个广告位的控制器：按瀑布流逐个网络加载，加载好的广告进缓存，
 * 展示交给 AdDisplayController；各网络的事件经这里转给该广告位的监听。
 * 没有配置的广告位每次加载、展示都以失败告终。
 */
public class AdPositionController implements AdEventListener {
    static final int NO_CONFIG = 1;
    static final int NO_FILL = 2;

    private final Context context;
    private final int positionId;
    private final ConfigSettings config;
    /**
     * Null when the position has no config. load and show check for this; isEnabled, canShow,
     * getConfig and AdShowTracker.onError need a position that has a config.
     */
    public AdLoadController adLoadController;
    private final AdDisplayController display;
    /**
     * Cache shared with AdDisplayController through getAdCache. scheduleNext preloads only when it
     * is empty.
     */
    private final LinkedList<AdCacheItem> adCache = new LinkedList<>();
    /**
     * A new queue is made for each load, and loadNext draws from it until it returns null.
     */
    private AdQueue queue;
    /**
     * True from the start of a waterfall pass until a network loads or the queue runs out. While
     * true, it also turns overlapping load calls into no-ops.
     */
    private boolean loading;
    private AdEventListener adListener;
    private AdEventListener rewardListener;

    public AdPositionController(Context context, int positionId, ConfigSettings config) {
        this.context = context;
        this.positionId = positionId;
        this.config = config;
        if (config != null) {
            adLoadController = new AdLoadController(config);
            adLoadController.setContext(context);
        }
        display = new AdDisplayController(this);
    }

    public Context getContext() {
        return context;
    }

    /** The position's settings and its ad unit id (the placement id), for StateController. */
    public static class PositionConfig {
        public ConfigSettings settings;
        public String adUnitId;
    }

    public PositionConfig getConfig() {
        PositionConfig position = new PositionConfig();
        position.settings = config;
        // The numeric placementId becomes the ad unit id text.
        position.adUnitId = String.valueOf(config.placementId);
        return position;
    }

    public void refreshAd() {
        load();
    }

    public void attach(Activity activity) {
        // Only a configured position has a load controller to receive the Activity; the display
        // controller is attached either way.
        if (adLoadController != null) {
            adLoadController.setActivity(activity);
        }
        display.attach(this);
    }

    public void setContainer(ViewGroup container, int index) {
        display.setContainer(container, index);
    }

    public void setAdListener(AdEventListener listener) {
        adListener = listener;
    }

    public void setRewardListener(AdEventListener listener) {
        rewardListener = listener;
    }

    public boolean isLoaded() {
        // True when any cached item reports ready. A cache holding only unready items counts as
        // not loaded.
        for (AdCacheItem item : adCache) {
            if (item.isReady()) return true;
        }
        return false;
    }

    /** 沿瀑布流加载一条广告 */
    public void load() {
        // A load already in progress makes a repeated call do nothing, with no failure reported.
        if (loading) return;
        if (adLoadController == null) {
            dispatchFailed(new AdMessage(positionId, NO_CONFIG, "no ad config"));
            return;
        }
        // Plugin settings are refreshed before isLoadable is checked, so a changed remote config
        // applies to this attempt.
        adLoadController.refreshPlugin();
        if (!adLoadController.isLoadable()) {
            dispatchFailed(new AdMessage(positionId, NO_FILL, "not loadable"));
            return;
        }
        // Set before the first network starts, so that network's failure is handled as a waterfall
        // step in onAdFailed.
        loading = true;
        queue = new AdQueue(this);
        queue.setAdSource(adLoadController.state.source);
        loadNext();
    }

    private void loadNext() {
        AdInitializerBase ad = queue.nextAd();
        if (ad == null) {
            // Cleared before reporting NO_FILL so that a later load call is not blocked.
            loading = false;
            dispatchFailed(new AdMessage(positionId, NO_FILL, "no fill"));
            return;
        }
        ad.load();
    }

    public void show(AdParams params) {
        log("show " + params.getTag());
        if (adLoadController == null) {
            dispatchFailed(new AdMessage(positionId, NO_CONFIG, "no ad config"));
            return;
        }
        // The ad shown comes from the cache through the display controller; params only feed the
        // log line above.
        display.tryLoad();
    }

    public void showRewarded(AdParams params) {
        // Rewarded shows take the same path, and the reward arrives later through onRewarded.
        show(params);
    }

    // ---- AdDisplayController ----

    public LinkedList<AdCacheItem> getAdCache() {
        return adCache;
    }

    /** 展示或失败后预加载下一条，缓存里已有广告时不加载 */
    public void scheduleNext() {
        if (adCache.isEmpty()) {
            // load is posted to the main looper rather than called directly, so it runs after the
            // current callback has returned.
            new Handler(Looper.getMainLooper()).post(this::load);
        }
    }

    public boolean isEnabled() {
        return adLoadController.state.enabled;
    }

    public boolean canShow() {
        // Both the load controller's show rule and its delay rule must pass.
        return adLoadController.canShow() && adLoadController.canShowAfterDelay();
    }

    public boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkConnected(context);
    }

    /** 一次展示失败：解除一次性监听 */
    public void notifyFailed() {
        AdRouter.getInstance().unbind(positionId);
    }

    public void log(String message) {
        Logger2.log("HostActivity", positionId + " " + message);
    }

    public void onBeforeShow(AdCacheItem item) {
        // Routes the item's events to this controller, so they reach listeners() and the display
        // controller.
        item.setListener(this);
    }

    public AdShowTracker getAnalytics() {
        return display.tracker;
    }

    public AdConfigManager getSettings() {
        return AdConfigManager.getInstance(context);
    }

    // ---- AdQueue ----

    /** 不过滤 */
    public Set<Style> getBlockedStyles() {
        // Null means no style filter.
        return null;
    }

    public Set<Style> getAllowedStyles() {
        return null;
    }

    // ---- 网络适配器与广告的回调 ----

    @Override
    public void onAdLoaded(AdCacheItem item) {
        // Cleared first, so any later failure for this position is treated as a show failure.
        loading = false;
        for (AdEventListener listener : listeners()) {
            listener.onAdLoaded(item);
        }
        // Listeners hear about the load before the display controller handles the item.
        display.onAdReady(item);
    }

    /** 加载中：一个网络加载失败，记下信息，换下一个；否则是展示失败：告诉监听，再预加载 */
    @Override
    public void onAdFailed(AdMessage message) {
        log("failed " + message);
        // Example: in a three-slot waterfall, the first two failures each go to loadNext here, and
        // only their messages are kept in loadTimer. If the third also fails, loadNext finds no ad
        // and reports a single NO_FILL.
        if (loading) {
            adLoadController.loadTimer.setMessage(message.message);
            loadNext();
            return;
        }
        // After reporting, a preload is started only if the cache is empty.
        dispatchFailed(message);
        scheduleNext();
    }

    @Override
    public void onAdShowed(AdCacheItem item) {
        for (AdEventListener listener : listeners()) {
            listener.onAdShowed(item);
        }
    }

    @Override
    public void onAdClicked(AdCacheItem item) {
        for (AdEventListener listener : listeners()) {
            listener.onAdClicked(item);
        }
    }

    @Override
    public void onAdClosed(AdCacheItem item) {
        for (AdEventListener listener : listeners()) {
            listener.onAdClosed(item);
        }
        // The listener set above was taken while the one-shot listener was still bound, so it sees
        // the close. It is unbound before the display controller moves on.
        AdRouter.getInstance().unbind(positionId);
        display.onAdClosed(item);
        display.onAdRequestDone(item);
    }

    @Override
    public void onRewarded(AdCacheItem item, AdData data) {
        for (AdEventListener listener : listeners()) {
            listener.onRewarded(item, data);
        }
    }

    void dispatchFailed(AdMessage message) {
        for (AdEventListener listener : listeners()) {
            listener.onAdFailed(message);
        }
        // Every listener is told first; then the one-shot listener is dropped so it gets no later
        // events.
        notifyFailed();
    }

    private Set<AdEventListener> listeners() {
        // A fresh set is built for each event, in router order. An ad or reward listener that is
        // also registered with the router appears only once.
        Set<AdEventListener> set = new LinkedHashSet<>(AdRouter.getInstance().listenersOf(positionId));
        if (adListener != null) set.add(adListener);
        if (rewardListener != null) set.add(rewardListener);
        return set;
    }
}
