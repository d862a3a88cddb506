/*
 * Statistic event with a fixed type and name and a JSON map of parameters. put writes straight to
 * that map unless a batch is open. While a batch is open, writes collect in a pending object until
 * end copies them over in one pass. The self-referencing generic lets put chain while returning
 * the subclass type.
 */
package unnamed;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条统计事件：类型、名字和参数；start()/end() 之间写入的参数在 end() 时一起生效
 */
public abstract class StatEvent<T extends StatEvent<T>> {
    private final int type;
    private final String name;
    private final JSONObject params = new JSONObject();
    private JSONObject pending;
    private boolean completed;
    protected boolean enabled = true;

    public StatEvent(int type, String name) {
        this.type = type;
        this.name = name;
    }

    @SuppressWarnings("unchecked")
    public T put(String key, Object value) {
        // JSONObject.put rejects non-finite numbers and a null key with JSONException; that error
        // is printed and the call still returns this.
        try {
            (pending != null ? pending : params).put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return (T) this;
    }

    public T addParam(String key, Object value) {
        return put(key, value);
    }

    /**
     * Calling start again before end throws away what the first batch collected.
     */
    public void start() {
        pending = new JSONObject();
    }

    public void end() {
        JSONObject batch = pending;
        // Cleared before copying so the put calls below go into params and not back into the
        // batch; end without start returns at once.
        pending = null;
        if (batch == null) {
            return;
        }
        Iterator<String> keys = batch.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            put(key, batch.opt(key));
        }
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void reset() {
        completed = false;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecryptor.decrypt(""), type);
            json.put(StringDecryptor.decrypt(""), name);
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                json.put(key, params.opt(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
