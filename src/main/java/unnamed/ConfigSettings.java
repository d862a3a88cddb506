/*
 * Reads one ad placement's settings from its JSON object. The numeric fields, type and class name
 * are copied once at construction, while source and the three reload flags read the kept JSON on
 * each call.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 一个广告位的配置（来自广告配置 JSON）
 */
public class ConfigSettings {
    public int id;
    public int placementId;
    public int pluginId;
    public int priority;
    public int minInterval;
    public int timeout;
    public int maxShows;
    public int retryLimit;
    public int defaultCount;
    public int fallbackCount;
    public int cooldownSeconds;
    public AdType type;
    public boolean enabled;
    public String className;
    private JSONObject json;

    public ConfigSettings(JSONObject configObj) {
        json = configObj;
        // optInt gives 0 for a key that is absent or not numeric, so each of these numeric fields
        // defaults to 0.
        id = configObj.optInt(StringDecryptor.decrypt(""));
        placementId = configObj.optInt(StringDecryptor.decrypt(""));
        pluginId = configObj.optInt(StringDecryptor.decrypt(""));
        priority = configObj.optInt(StringDecryptor.decrypt(""));
        minInterval = configObj.optInt(StringDecryptor.decrypt(""));
        timeout = configObj.optInt(StringDecryptor.decrypt(""));
        maxShows = configObj.optInt(StringDecryptor.decrypt(""));
        retryLimit = configObj.optInt(StringDecryptor.decrypt(""));
        defaultCount = configObj.optInt(StringDecryptor.decrypt(""));
        fallbackCount = configObj.optInt(StringDecryptor.decrypt(""));
        cooldownSeconds = configObj.optInt(StringDecryptor.decrypt(""));
        String typeName = configObj.optString(StringDecryptor.decrypt(""));
        // The type is matched by exact enum name; with no match it stays null.
        for (AdType value : AdType.values()) {
            if (value.name().equals(typeName)) {
                type = value;
            }
        }
        // Unlike the flags below, enabled defaults to true when the key is absent or not a
        // boolean.
        enabled = configObj.optBoolean(StringDecryptor.decrypt(""), true);
        className = configObj.optString(StringDecryptor.decrypt(""));
    }

    /** 瀑布流 */
    public AdSource source() {
        // Each call builds a new AdSource, passing null when the key is missing or not an array.
        return new AdSource(json.optJSONArray(StringDecryptor.decrypt("")));
    }

    public boolean isAutoReload() {
        // optBoolean without a default gives false for a key that is absent or not a boolean.
        return json.optBoolean(StringDecryptor.decrypt(""));
    }

    public boolean isRefreshEnabled() {
        return json.optBoolean(StringDecryptor.decrypt(""));
    }

    public boolean isReloadEnabled() {
        return json.optBoolean(StringDecryptor.decrypt(""));
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
