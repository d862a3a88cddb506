/*
 * Keeps one FIFO queue per RecordType, created up front so a lookup never finds null. save wraps a
 * JSON object and appends it, query drains from the front, and all three methods lock the store.
 */
package unnamed;

import com.android.WDFKy.WDFKy.WDFKy;
import com.android.data.record.RecordType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * 待上报事件的队列（内存），每种 RecordType 一条；query 取出的记录从队列中移除
 */
public class ConfigStore {
    private final EnumMap<RecordType, LinkedList<AdInfo>> queues = new EnumMap<>(RecordType.class);

    public ConfigStore() {
        for (RecordType type : RecordType.values()) {
            queues.put(type, new LinkedList<AdInfo>());
        }
    }

    public synchronized List<AdInfo> query(RecordType type, int limit) {
        LinkedList<AdInfo> queue = queues.get(type);
        List<AdInfo> result = new ArrayList<>();
        // Example: with 7 queued and a limit of 5, query returns the oldest 5 and leaves 2; a
        // limit of 0 or less returns an empty list.
        while (result.size() < limit && !queue.isEmpty()) {
            result.add(queue.removeFirst());
        }
        return result;
    }

    public synchronized int count(RecordType type) {
        return queues.get(type).size();
    }

    public synchronized void save(RecordType type, JSONObject json) {
        queues.get(type).add(new AdInfo(WDFKy.WDFKy, json));
    }
}
