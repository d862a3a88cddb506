/*
 * Loads stored config records from a ConfigStore in batches and computes how long to wait before
 * the next load. loadNextBatch returns false when loading is not allowed or already busy. An empty
 * primary query sets hasMore to false. A short primary batch is topped up with backup records, and
 * then busy is set and the batch is applied. The retry delay depends on the primary record count,
 * Wi-Fi state and the flush threshold.
 */
package unnamed;

import android.content.Context;

import com.android.data.record.RecordType;

import java.util.List;

import org.json.JSONObject;

/**
 * 批量配置加载器
 * <p>
 * 负责分批次加载配置项的实现
 * 功能包括：
 * 1. 批次大小管理
 * 2. 分批加载控制
 * 3. 配置存储管理
 * 4. 延迟时间计算
 */
class BatchConfigLoader extends BatchLoaderBase {

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param hub     事件中心
     */
    BatchConfigLoader(Context context, EventHub hub) {
        super(context, hub);
    }

    // 无数据时返回 -1，超过阈值时 5 秒后再加载
    public long getRetryDelay() {
        int batchSize = getBatchSize();
        if (batchSize <= 0) {
            return -1;
        }

        BatchSettings settings = getSettings();
        // The Wi-Fi branch reads its delay from a fresh getSettings() call, and the other branch
        // reads from the settings fetched above.
        long baseDelay = NetworkUtils.isWifiConnected(context) ? getSettings().getWifiDelay() : settings.getDefaultDelay();

        // Example: with a threshold of 20, 25 primary records give 5000 ms, while 10 records give
        // the base delay.
        return settings.getFlushThreshold() < batchSize ? 5000 : baseDelay;
    }

    /**
     * 加载下一批配置
     *
     * @return 是否成功应用新批次
     */
    public boolean loadNextBatch() {
        if (!canLoad()) return false;
        if (isBusy()) return false;

        BatchSettings settings = getSettings();
        ConfigStore store = getStore();

        int needed = settings.getBatchLimit();
        List batch = store.query(RecordType.PRIMARY, needed);

        if (batch.size() == 0) {
            hasMore = false;
            return false;
        }
        // Example: a limit of 10 with 7 primary records asks the backup store for 3 more. Backup
        // is never queried when primary is empty, because that case has already returned.
        if (batch.size() < needed) {
            List backup = store.query(RecordType.BACKUP, needed - batch.size());
            batch.addAll(backup);
        }

        busy = true;
        applyBatch(batch);

        return true;
    }

    /**
     * 获取当前批次大小
     *
     * @return 批次大小
     */
    int getBatchSize() {
        return getStore().count(RecordType.PRIMARY);
    }

    /**
     * 存储批量配置
     */
    void storeConfig(JSONObject config) {
        getStore().save(RecordType.PRIMARY, config);
    }
}
