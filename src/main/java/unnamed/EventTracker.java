/*
 * Singleton buffer of events waiting for upload. track appends under the instance lock;
 * takePending hands the list to EventHub.flush and empties it, so each tracked event is taken
 * once. createEvent and getEvent both return new events that are not tracked.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计事件中心：创建事件，收下已发送的事件等待批量上报
 */
public class EventTracker {
    public static final String TAG = "EventTracker";

    private static EventTracker instance;

    /**
     * Set when the singleton is created; it doubles as the session id.
     */
    private final long sessionStart = System.currentTimeMillis();
    private final List<AnalyticsEvent> pending = new ArrayList<>();
    private final List<AdTimer> timers = new ArrayList<>();

    public static synchronized EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public AnalyticsEvent createEvent(String name) {
        return new AnalyticsEvent(name);
    }

    public AnalyticsEvent getEvent(String name) {
        return createEvent(name);
    }

    /** 带会话编号和会话时长（秒）的事件 */
    public AnalyticsEvent createSessionEvent(String name) {
        AnalyticsEvent event = createEvent(name);
        event.put("session_id", sessionStart);
        // Whole seconds since that start, so 125400 ms gives 125.
        event.put("session_time", (System.currentTimeMillis() - sessionStart) / 1000);
        return event;
    }

    synchronized void track(AnalyticsEvent event) {
        pending.add(event);
        Logger2.debug(TAG, "track ", event);
    }

    /** 结束的计时事件不再跟随页面暂停和恢复 */
    public synchronized void removeTimer(AdTimer timer) {
        timers.remove(timer);
    }

    /** 取走等待上报的事件 */
    public synchronized List<AnalyticsEvent> takePending() {
        // Returns a copy, so the caller can iterate while new events are tracked.
        List<AnalyticsEvent> events = new ArrayList<>(pending);
        pending.clear();
        return events;
    }
}
