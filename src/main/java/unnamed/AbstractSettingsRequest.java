package unnamed;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class AbstractSettingsRequest extends AsyncTaskBase {
    protected final HashSet<String> allowedKeys;
    protected final JSONObject settings;
    protected final long timestamp;

    public AbstractSettingsRequest(AsyncTaskBase.Owner owner, HashSet<String> allowedKeys, JSONObject settings, long timestamp) {
        super(owner);
        this.allowedKeys = new HashSet<>(allowedKeys);
        this.settings = settings;
        this.timestamp = timestamp;
    }
}
