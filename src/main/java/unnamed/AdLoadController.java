/*
 * Decides whether an ad placement may load or show by combining ConfigSettings values, overrides
 * from an AdPlugin looked up in ModuleRegistry, and the counts and timestamps a LoadTimer keeps
 * for the placement. The constructor copies config into an AdState, and refreshPlugin then
 * overwrites part of that state with plugin values. The gate methods canShow, canShowAfterDelay
 * and isLoadable each prefer the plugin's value when adPlugin is set and fall back to config
 * otherwise, so calling refreshPlugin first changes which limits apply. Each decision is logged
 * through logDebug, which does nothing while Logger2 is disabled.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.support.adc.AdStrings;

public class AdLoadController {
    /**
     * Holds the placement's settings, filled from config here and partly overwritten by
     * refreshPlugin.
     */
    public AdState state;

    public int placementId;

    public LoadTimer loadTimer;
    public ConfigSettings config;
    /**
     * Stays null until refreshPlugin finds a registry entry, so every gate method checks it before
     * use.
     */
    public AdPlugin adPlugin;

    public AdLoadController(ConfigSettings config) {
        this.config = config;
        state = new AdState();
        this.placementId = config.placementId;
        state.pluginId = config.pluginId;
        this.state.source = config.source();
        state.placementId = config.placementId;
        state.type = config.type;
        state.setMaxRetries(config.priority);
        state.priority = config.priority;
        state.pluginId = config.pluginId;
        state.minInterval = config.minInterval;
        state.countLimit = config.timeout;
        state.enabled = config.enabled;
        state.maxShows = config.maxShows;
        state.retryLimit = config.retryLimit;
        loadTimer = new LoadTimer(placementId);
    }

    /**
     * Clears the state's message. When the timer holds a message, it works out whether auto-reload
     * is allowed, which needs the config flag and also the plugin's enabled flag if a plugin is
     * set; the result is only logged.
     */
    private void logLoadStart() {
        logDebug(AdStrings.xor(""));
        state.message = null;
        long delta = Math.abs(System.currentTimeMillis() - loadTimer.getStartTime());
        String message = loadTimer.getMessage();
        if (message != null) {
            logDebug(AdStrings.xor(""), message);
            boolean canLoad = config.isAutoReload();
            if (adPlugin != null) {
                canLoad = canLoad && adPlugin.isEnabled();
            }
            if (!canLoad) {
                logDebug(AdStrings.xor(""));
            }
        }
    }

    /**
     * A cap of zero or below means unlimited and returns true; otherwise showing stops once the
     * timer's count reaches the cap. With a cap of 3, a count of 2 returns true and a count of 3
     * returns false.
     */
    public boolean canShow() {
        logDebug(AdStrings.xor(""));
        int maxShowCount = config.defaultCount;
        // A plugin's cap replaces the config default even when it is zero or negative, and such a
        // value turns the cap off.
        if (adPlugin != null) {
            maxShowCount = adPlugin.getMaxCount();
        }
        if (maxShowCount > 0) {
            int loadCount = loadTimer.getCount();
            if (maxShowCount > loadCount) {
                logDebug(AdStrings.xor(""), loadCount, AdStrings.xor(""), AdStrings.xor(""), maxShowCount, AdStrings.xor(""));
            } else {
                logDebug(AdStrings.xor(""), loadCount, AdStrings.xor(""), AdStrings.xor(""), maxShowCount, AdStrings.xor(""));
                return false;
            }
        } else {
            logDebug(AdStrings.xor(""), AdStrings.xor(""));
        }
        return true;
    }

    public int getAdCount() {
        int maxTries;
        maxTries = config.fallbackCount;
        // Only a non-negative override replaces the fallback, so a plugin returning -1 leaves
        // config.fallbackCount in force.
        if (adPlugin != null && adPlugin.getCountOverride() >= 0) {
            maxTries = adPlugin.getCountOverride();

            logDebug(AdStrings.xor(""), AdStrings.xor("") + maxTries + AdStrings.xor(""));
        }
        return maxTries;
    }

    public void refreshPlugin() {
        // Replaces adPlugin on each call; a missing entry sets it back to null and leaves the
        // state fields from earlier calls unchanged.
        adPlugin = ModuleRegistry.getInstance().getEntry(this.config.pluginId);
        if (adPlugin != null) {
            this.state.source = adPlugin.getSource();
            this.state.setKey(adPlugin.getKey());
            this.state.setAdLabel(adPlugin.getTag());
            this.state.setTimeout(adPlugin.getTimeout());
            this.state.setInterval(adPlugin.getInterval());
            this.state.maxRetryCount = adPlugin.getMaxRetries();
            this.state.extra = adPlugin.getExtra();
            this.state.pluginId = adPlugin.getId();
        }
        this.logLoadStart();
    }

    public boolean canShowAfterDelay() {
        logDebug(AdStrings.xor(""));
        int delay = config.cooldownSeconds;
        if (adPlugin != null) {
            delay = adPlugin.getDelay();
            logDebug(AdStrings.xor(""), AdStrings.xor("") + delay + AdStrings.xor(""));
        }
        if (delay > 0) {
            // Milliseconds since the timer's start; abs keeps the value positive if the clock
            // moved backwards. With a 30 second delay and 12000 ms elapsed, 30000 > 12000, so
            // showing is refused.
            long elapsed = Math.abs(System.currentTimeMillis() - loadTimer.getStartTime());
            if (delay * 1000 > elapsed) {
                logDebug(AdStrings.xor(""), elapsed / 1000, AdStrings.xor(""), AdStrings.xor(""), delay, AdStrings.xor(""));
                return false;
            } else {
                logDebug(AdStrings.xor(""), elapsed / 1000, AdStrings.xor(""), AdStrings.xor(""), delay, AdStrings.xor(""));
            }
        } else {
            logDebug(AdStrings.xor(""), AdStrings.xor(""));
        }
        return true;
    }

    public boolean isLoadable() {
        logDebug(AdStrings.xor(""));
        int requiredCount = this.getAdCount();
        // A count of zero or below skips the check and reports loadable.
        if (requiredCount > 0) {
            int currentId = loadTimer.getLoadedId();
            // Any loaded id other than -1 blocks a new load.
            if (currentId != -1) {
                this.logDebug(AdStrings.xor("") + currentId + AdStrings.xor("") + requiredCount + AdStrings.xor(""));
                return false;
            } else {
                this.logDebug(AdStrings.xor("") + requiredCount + AdStrings.xor("") + requiredCount + AdStrings.xor(""));
            }
        } else {
            logDebug(AdStrings.xor(""));
        }
        return true;
    }

    public void setActivity(Activity activity) {
        this.state.hostActivity = activity;
    }

    public void setContext(Context context) {
        this.state.appContext = context;
    }

    void logDebug(Object... args) {
        // The message is built only when logging is on, and null arguments are written as a fixed
        // placeholder string instead of throwing.
        if (Logger2.isEnabled()) {
            StringBuilder logBuilder = new StringBuilder(AdStrings.xor(""));
            logBuilder.append(placementId).append(AdStrings.xor("")).append(this.state.type).append(AdStrings.xor(""));
            for (Object val : args) {
                logBuilder.append((val == null) ? AdStrings.xor("") : val.toString());
            }
            Logger2.log(AdStrings.xor(""), logBuilder.toString());
        }
    }

}
