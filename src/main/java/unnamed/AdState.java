/*
 * Mutable set of runtime counters and effective settings for one position. Its public fields are
 * written directly by other classes, and the setters only assign.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * 一个广告位的运行状态与生效参数
 */
public class AdState {
    /**
     * Counters start at zero and references at null until callers set them.
     */
    public int pluginId;
    public int placementId;
    public int priority;
    public int minInterval;
    public int countLimit;
    public int maxShows;
    public int retryLimit;
    /**
     * setMaxRetries writes this field, not retryLimit.
     */
    public int maxRetryCount;
    public int loadCount;
    public int failCount;
    public int showCount;
    public int errorCount;
    public AdSource source;
    public AdType type;
    public boolean enabled;
    public String message;
    public String extra;
    public String key;
    public String adLabel;
    public int timeout;
    public int interval;
    public Activity hostActivity;
    public Context appContext;

    public void setMaxRetries(int maxRetries) {
        this.maxRetryCount = maxRetries;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setAdLabel(String adLabel) {
        this.adLabel = adLabel;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
