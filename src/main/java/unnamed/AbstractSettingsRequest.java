/*
 * Base JSON async task that keeps an allowed-key set, a settings object and a timestamp for its
 * subclasses.
 */
package unnamed;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class AbstractSettingsRequest extends JsonAsyncTask {
    protected final HashSet<String> allowedKeys;
    protected final JSONObject settings;
    protected final long timestamp;

    public AbstractSettingsRequest(JsonAsyncTask.JsonSource owner, HashSet<String> allowedKeys, JSONObject settings, long timestamp) {
        super(owner);
        // The key set is copied, so later edits to the caller's set don't reach this request;
        // settings is kept by reference.
        this.allowedKeys = new HashSet<>(allowedKeys);
        this.settings = settings;
        this.timestamp = timestamp;
    }
}
