/*
 * Collects analytics events, stamps them through the dispatcher and queues their JSON in a
 * BatchConfigLoader, keeping at most one delayed flush posted on the UI thread. flush drains
 * EventTracker and asks the loader for the next batch. EventUploader reports back through
 * onSuccess or onError, which clear the loader's busy flag, adjust the shared backoff and post the
 * next flush. On failure, the events are first written back to the store.
 */
package unnamed;

import java.util.List;
import java.util.Map;

import com.android.data.record.RecordType;

/**
 * 事件中心：EventTracker 收下的事件写入时间戳、设备信息后进入队列（BatchConfigLoader），
 * 分批经 EventUploader 上报；上报失败的事件放回队列，按 ExponentialBackoff 的间隔重试
 */
public class EventHub implements AnalyticsHost.Reporter, UploadCallback {
    private static EventHub instance;
    final BatchConfigLoader loader;
    private final EventUploader uploader = new EventUploader(this);
    /**
     * scheduleFlush always waits at least this delay; onSuccess shrinks it and onError grows it.
     */
    final BackoffPolicy backoff = new ExponentialBackoff();
    /**
     * A single instance, so UiThread.remove can cancel the earlier post.
     */
    private final Runnable flushTask = this::flush;

    /** EventTracker 的事件：名字和属性 */
    static class Record extends StatEvent<Record> {
        Record(AnalyticsEvent event) {
            super(1, event.getName());
            for (Map.Entry<String, Object> entry : event.properties().entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
        }
    }

    private EventHub() {
        // AnalyticsConfig must already hold a context when getInstance first runs.
        loader = new BatchConfigLoader(AnalyticsConfig.getInstance().getContext(), this);
    }

    public static synchronized EventHub getInstance() {
        if (instance == null) {
            instance = new EventHub();
        }
        return instance;
    }

    public void send(StatEvent event) {
        MessageDispatcher dispatcher = AnalyticsConfig.getInstance().getDispatcher();
        dispatcher.dispatchTimestamp(event);
        dispatcher.dispatchDeviceInfo(event);
        // Each send reposts the flush, so a burst of events keeps pushing it back.
        loader.storeConfig(event.toJson());
        scheduleFlush();
    }

    // 计时事件结束（正常结束、页面关闭、暂停、恢复）时和其它事件一样发出
    public void onTimerEnd(AdTimer timer) {
        send(timer);
    }

    public void onTimerClose(AdTimer timer) {
        send(timer);
    }

    public void onTimerPause(AdTimer timer) {
        send(timer);
    }

    public void onTimerResume(AdTimer timer) {
        send(timer);
    }

    // 队列里有事件时按 BatchConfigLoader 的间隔，没有时按默认间隔再收取一次；失败多次后不早于退避时间
    private void scheduleFlush() {
        // Example: retry delay -1, default delay 30000 and backoff 60000 give a post after 60000.
        long delay = loader.getRetryDelay();
        if (delay < 0) {
            delay = loader.getSettings().getDefaultDelay();
        }
        UiThread.remove(flushTask);
        UiThread.postDelayed(flushTask, Math.max(delay, backoff.getDelay()));
    }

    // 收取 EventTracker 的事件（抽样之外的丢弃），再上报一批
    @Override
    public void flush() {
        UiThread.remove(flushTask);
        AnalyticsConfig config = AnalyticsConfig.getInstance();
        for (AnalyticsEvent event : EventTracker.getInstance().takePending()) {
            config.getSink().logEvent(event);
            // Unsampled events still reach the sink but are never queued.
            if (config.isSampled()) {
                send(new Record(event));
            }
        }
        // When this returns true, this method posts no flush itself.
        if (!loader.loadNextBatch()) {
            scheduleFlush();
        }
    }

    @Override
    public void setPeriod(int minPeriod) {
        // The period is stored times 1000, so 30 becomes 30000.
        loader.getSettings().defaultDelay = minPeriod * 1000L;
    }

    void upload(List<AdInfo> batch) {
        try {
            uploader.upload(batch);
        } catch (RuntimeException e) {
            onError(batch, e.toString());
        }
    }

    @Override
    public void onSuccess(List<AdInfo> events) {
        UiThread.post(() -> {
            loader.busy = false;
            backoff.decreaseDelay();
            scheduleFlush();
        });
    }

    @Override
    public void onError(List<AdInfo> events, String message) {
        UiThread.post(() -> {
            Logger2.warn(EventTracker.TAG, message);
            for (AdInfo info : events) {
                loader.getStore().save(RecordType.PRIMARY, info.toJson());
            }
            loader.busy = false;
            backoff.increaseDelay();
            scheduleFlush();
        });
    }
}
