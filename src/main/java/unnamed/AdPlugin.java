/*
 * Remote settings for one ad position, filled by parse from a JSON object whose field names are
 * decrypted at run time. Fields are read with JSON opt accessors: a missing number becomes 0 and a
 * missing string becomes empty. The exceptions are enabled, which defaults to true, and
 * countOverride, which defaults to -1.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 远程下发的广告位插件配置，覆盖本地 ConfigSettings 中的同名项
 */
public class AdPlugin extends ConfigBase {
    /**
     * Until parse runs, enabled is true and countOverride is -1. The other numbers are zero and
     * the references are null.
     */
    private boolean enabled = true;
    private int maxCount;
    private int countOverride = -1;
    private AdSource source;
    private String key;
    private String tag;
    private int timeout;
    private int interval;
    private int maxRetries;
    private String extra;
    private int id;
    private int delay;

    @Override
    public void parse(int remoteVersion, JSONObject configObject) {
        enabled = configObject.optBoolean(StringDecryptor.decrypt(""), true);
        maxCount = configObject.optInt(StringDecryptor.decrypt(""));
        // The -1 default keeps "no override" distinct from an explicit 0.
        countOverride = configObject.optInt(StringDecryptor.decrypt(""), -1);
        // AdSource accepts a null array, so a config without this field gives an empty slot list
        // rather than a null source.
        source = new AdSource(configObject.optJSONArray(StringDecryptor.decrypt("")));
        key = configObject.optString(StringDecryptor.decrypt(""));
        tag = configObject.optString(StringDecryptor.decrypt(""));
        timeout = configObject.optInt(StringDecryptor.decrypt(""));
        interval = configObject.optInt(StringDecryptor.decrypt(""));
        maxRetries = configObject.optInt(StringDecryptor.decrypt(""));
        extra = configObject.optString(StringDecryptor.decrypt(""));
        id = configObject.optInt(StringDecryptor.decrypt(""));
        delay = configObject.optInt(StringDecryptor.decrypt(""));
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /** -1 为不覆盖 */
    public int getCountOverride() {
        return countOverride;
    }

    /**
     * Null before parse; each parse call replaces it with a new AdSource.
     */
    public AdSource getSource() {
        return source;
    }

    public String getKey() {
        return key;
    }

    public String getTag() {
        return tag;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getInterval() {
        return interval;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public String getExtra() {
        return extra;
    }

    public int getId() {
        return id;
    }

    public int getDelay() {
        return delay;
    }
}
