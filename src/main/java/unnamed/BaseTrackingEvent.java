package unnamed;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * Base task holding a set of names, a JSON payload and a timestamp.
 */
public abstract class BaseTrackingEvent extends JsonAsyncTask {

    protected final HashSet<String> eventNames;
    protected final JSONObject payload;
    protected final long timestamp;

    public BaseTrackingEvent(JsonAsyncTask.JsonSource source, HashSet<String> eventNames, JSONObject data, long timestamp) {
        super(source);

        this.eventNames = new HashSet<>(eventNames);
        this.payload    = data;
        this.timestamp  = timestamp;
    }
}
