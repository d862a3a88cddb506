/*
 * Lazy singleton that reads the Adjust token from the bundled default JSON.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 第三方统计的 token，取自内置配置；没有时为 ""
 */
public class TrackingIds {
    private static TrackingIds instance;

    public static synchronized TrackingIds getInstance() {
        if (instance == null) {
            instance = new TrackingIds();
        }
        return instance;
    }

    public String getAdjustToken() {
        // The JSON is reloaded on every call; if it cannot be loaded or lacks the key, the result
        // is an empty string.
        JSONObject json = ResourceJsonLoader.loadDefaultJson(AppContext.get());
        return json == null ? "" : json.optString(StringDecryptor.decrypt(""));
    }
}
