/*
 * Holds event parameters in a concurrent map keyed by name and reads them back in two ways:
 * through typed has/get pairs, or through visit, which sends each value to the listener method for
 * its runtime type. Putting null deletes the key, so the map never holds null and a has-check
 * tells an absent key from a present one. Values of any other type are kept but skipped by visit.
 */
package unnamed;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 事件公共参数：按类型（Boolean、Number、String、Date）取值与遍历
 */
public class ParamBag {
    /**
     * ConcurrentHashMap lets puts and visits come from different threads, and it rejects null
     * values, which is why put removes the key on null.
     */
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public interface Listener {
        void putBoolean(String name, Boolean value);

        void putNumber(String name, Number value);

        void putString(String name, String value);

        void putDate(String name, Date date);
    }

    public void put(String name, Object value) {
        if (value == null) {
            values.remove(name);
        } else {
            values.put(name, value);
        }
    }

    public Object get(String name) {
        return values.get(name);
    }

    public int getInt(String name, int defaultValue) {
        Object value = values.get(name);
        // A missing or non-Number value gives defaultValue; other numbers are truncated by
        // intValue, e.g. 3.9 gives 3.
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public boolean hasBoolean(String name) {
        return values.get(name) instanceof Boolean;
    }

    public Boolean getBoolean(String name) {
        // Direct cast: returns null when the key is absent and throws ClassCastException for
        // another type, so check hasBoolean first.
        return (Boolean) values.get(name);
    }

    public boolean hasNumber(String name) {
        return values.get(name) instanceof Number;
    }

    public Number getNumber(String name) {
        return (Number) values.get(name);
    }

    public boolean hasString(String name) {
        return values.get(name) instanceof String;
    }

    public String getString(String name) {
        return (String) values.get(name);
    }

    public boolean hasDate(String name) {
        return values.get(name) instanceof Date;
    }

    public Date getDate(String name) {
        return (Date) values.get(name);
    }

    public void visit(Listener listener) {
        // Iteration over a ConcurrentHashMap is weakly consistent: entries changed during the
        // visit may or may not be seen, and it throws no ConcurrentModificationException.
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                listener.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Number) {
                listener.putNumber(entry.getKey(), (Number) value);
            } else if (value instanceof String) {
                listener.putString(entry.getKey(), (String) value);
            } else if (value instanceof Date) {
                listener.putDate(entry.getKey(), (Date) value);
            }
        }
    }
}
