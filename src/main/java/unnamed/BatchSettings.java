/*
 * Each getter reads an int under a decrypted key and falls back on a default: delays of 10000 and
 * 60000 (the mutable defaultDelay), a flush threshold of 20 and a batch limit of 50.
 */
package unnamed;

/**
 * 批量上报的参数：先取内置配置（JsonSettings），没有时用默认值
 */
public class BatchSettings {
    private final PreferenceStore settings;
    long defaultDelay = 60000L;

    BatchSettings(PreferenceStore settings) {
        this.settings = settings;
    }

    public long getWifiDelay() {
        return settings.getInt(StringDecryptor.decrypt(""), 10000);
    }

    public long getDefaultDelay() {
        return settings.getInt(StringDecryptor.decrypt(""), (int) defaultDelay);
    }

    public int getFlushThreshold() {
        return settings.getInt(StringDecryptor.decrypt(""), 20);
    }

    public int getBatchLimit() {
        return settings.getInt(StringDecryptor.decrypt(""), 50);
    }
}
