/*
 * setHost must run before load, since it sets both host and adListener. setSlot supplies the
 * placement id, game id, extra and the style string used as adSource. A subclass's doLoad ends in
 * onLoaded, which keeps the holder as current and completes its metadata, or in onLoadFailed.
 * Opened, clicked, closed and reward events then go through current's own listener rather than
 * through adListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.widget.activity.MaActivity;

/**
 * 各网络适配器的基类：瀑布流中的一个广告源。
 * load() 依次检查 SDK、初始化、注册回调，再由 doLoad() 向网络请求；
 * 结果和展示事件（打开、点击、关闭、奖励）经 adListener（广告位的 AdPositionController）上报。
 */
public abstract class AdInitializerBase {
    /**
     * Bound to the main looper, so runWhenReady posts to the main thread from any thread, and the
     * action runs later even when the caller is already on that thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected String placementId;
    protected String gameId;
    protected String adSource;
    protected String extraData;
    protected AdSlot adConfig;
    protected AdEventListener adListener;
    protected AdPositionController host;
    protected AdQueue queue;
    /** 最近加载成功的广告 */
    protected AdHolder<?> current;

    public void setHost(AdPositionController host) {
        this.host = host;
        this.adListener = host;
    }

    public void setSlot(AdSlot slot) {
        this.adConfig = slot;
        this.placementId = slot.getPlacementId();
        this.gameId = slot.gameId;
        this.extraData = slot.extra;
        this.adSource = String.valueOf(slot.getStyle());
    }

    public void setQueue(AdQueue queue) {
        this.queue = queue;
    }

    public Context getContext() {
        return adConfig.getContext();
    }

    protected void log(String message) {
        Logger2.debug(getClass().getSimpleName(), message);
    }

    protected void logError(String message) {
        Logger2.warn(getClass().getSimpleName(), message);
    }

    /** 广告位绑定的 Activity，没有则为当前 Activity */
    public Activity findActivity() {
        // Needs setHost first; the host's bound activity takes precedence over
        // MaActivity.getCurrent().
        if (host.adLoadController.state.hostActivity != null) {
            return host.adLoadController.state.hostActivity;
        }
        return MaActivity.getCurrent();
    }

    public boolean hasPlacementId() {
        return !TextUtils.isEmpty(placementId);
    }

    /** 在主线程执行 */
    public static void runWhenReady(Runnable action) {
        mainHandler.post(action);
    }

    // ---- 加载流程 ----

    public void load() {
        if (!isSdkAvailable()) {
            // Without the SDK, failure is reported and none of the hooks run.
            onLoadFailed(adSource);
            return;
        }
        initSdk();
        register();
        runIfConfigured(this::doLoad);
    }

    protected boolean isSdkAvailable() {
        return true;
    }

    protected void initSdk() {
    }

    public void register() {
    }

    protected void runIfConfigured(Runnable action) {
        action.run();
    }

    protected abstract void doLoad();

    protected void dispose() {
    }

    protected void onReset() {
    }

    public void onActivityResumed() {
    }

    public boolean show() {
        return current != null && current.show();
    }

    // ---- 结果与事件 ----

    protected void onLoaded(AdHolder<?> holder) {
        // Set before notifying, so events raised from within onAdLoaded already find this holder.
        current = holder;
        if (holder.style == null) {
            // Values the holder already has are kept; only a missing style or placement id is
            // taken from the slot.
            holder.style = adConfig.getStyle();
        }
        if (holder.placementId == null) {
            holder.placementId = placementId;
        }
        holder.network = new AdNetwork(adSource);
        // markerId and type come from the host's config; this is the same id that positionId
        // reports on failure.
        holder.markerId = host.adLoadController.config.id;
        holder.type = host.adLoadController.config.type;
        if (holder.listener == null) {
            // A listener attached earlier takes precedence; otherwise the host listener is used.
            holder.setListener(adListener);
        }
        adListener.onAdLoaded(holder);
    }

    protected void onLoadFailed(String message) {
        log(message);
        // Load and show failures both carry NO_FILL and the position id; only the logged and
        // passed message differs.
        adListener.onAdFailed(new AdMessage(positionId(), AdPositionController.NO_FILL, message));
    }

    protected void onShowFailed(String message) {
        log(message);
        adListener.onAdFailed(new AdMessage(positionId(), AdPositionController.NO_FILL, message));
    }

    protected void onAdExpired(String message) {
        log(message);
        if (current != null) {
            // Clears the holder's ad so its isReady turns false, but current still points at the
            // holder.
            current.destroy();
        }
    }

    protected void onAdOpened() {
        // These events need a holder set by onLoaded with a listener on it; they do not go through
        // adListener directly.
        current.listener.onAdShowed(current);
    }

    protected void onAdClicked() {
        current.listener.onAdClicked(current);
    }

    protected void onAdClosed() {
        current.listener.onAdClosed(current);
    }

    protected void onImpression() {
        log(adSource);
    }

    protected void onRewardGranted(AdData data) {
        current.listener.onRewarded(current, data);
    }

    /** 展示结束 */
    protected void onFinished() {
        onAdClosed();
    }

    /** 视频播放结果：完成给奖励，失败报展示失败 */
    protected void reportResult(AdResult result) {
        if (result.failed) {
            onShowFailed(adSource);
        } else {
            // A fresh AdData has a null name and value and an amount of 0.
            onRewardGranted(new AdData());
        }
    }

    private int positionId() {
        return host.adLoadController.config.id;
    }
}
