/*
 * Shared state for batch loaders: an in-memory ConfigStore queue, busy and hasMore flags, and
 * BatchSettings built on first use. canLoad checks the PRIMARY queue, and applyBatch passes a
 * batch to EventHub.upload.
 */
package unnamed;

import android.content.Context;

import com.android.data.record.RecordType;

import java.util.List;

/**
 * 分批加载的基类：持有事件队列和批量参数，取出的一批交给 EventHub 上报
 */
abstract class BatchLoaderBase {
    protected Context context;
    private final EventHub hub;
    private final ConfigStore store = new ConfigStore();
    private BatchSettings settings;
    boolean hasMore;
    boolean busy;

    BatchLoaderBase(Context context, EventHub hub) {
        this.context = context;
        this.hub = hub;
    }

    boolean canLoad() {
        return store.count(RecordType.PRIMARY) > 0;
    }

    boolean isBusy() {
        return busy;
    }

    BatchSettings getSettings() {
        if (settings == null) {
            settings = new BatchSettings(new JsonSettings(AnalyticsConfig.getInstance()));
        }
        return settings;
    }

    ConfigStore getStore() {
        return store;
    }

    @SuppressWarnings("unchecked")
    void applyBatch(List batch) {
        // The raw list is cast without a check, so an element that is not an AdInfo fails only
        // later, when it is read as one.
        hub.upload((List<AdInfo>) batch);
    }
}
