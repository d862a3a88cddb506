/*
 * Builds one analytics event through chained calls: each put stores its value under the key,
 * replacing any earlier value for that key, and returns the same event. send() then passes the
 * whole object to the EventTracker singleton.
 */
package unnamed;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一条统计事件：名称加属性，send() 交给 EventTracker
 */
public class AnalyticsEvent {
    private final String name;
    private final Map<String, Object> properties = new LinkedHashMap<>();

    AnalyticsEvent(String name) {
        this.name = name;
    }

    public AnalyticsEvent put(String key, Number value) {
        properties.put(key, value);
        return this;
    }

    public AnalyticsEvent put(String key, Boolean value) {
        properties.put(key, value);
        return this;
    }

    public AnalyticsEvent put(String key, Date value) {
        // A Date is stored as its epoch milliseconds (a Long), so a null Date throws
        // NullPointerException here.
        properties.put(key, value.getTime());
        return this;
    }

    public AnalyticsEvent put(String key, String value) {
        properties.put(key, value);
        return this;
    }

    public Map<String, Object> properties() {
        return properties;
    }

    public String getName() {
        return name;
    }

    public void send() {
        EventTracker.getInstance().track(this);
    }

    @Override
    public String toString() {
        return name + properties;
    }
}
