/*
 * Lazily creates one shared manager that keeps the application context, loads AdSettings and reads
 * an integer from one section of a JSON config while it is being built. obtainInstance is
 * synchronized, so concurrent first calls build only one instance. peekInstance returns whatever
 * exists, possibly null, and never creates one.
 */
package unnamed;

import android.content.Context;

import com.support.ads.StringCodec;

import org.json.JSONObject;

public class AdConfigManager {

    public static AdConfigManager instance;
    private Context appContext;
    private AdSettings settings;
    /**
     * Starts true, and nothing in this class changes it.
     */
    private boolean enabled = true;

    static {
        StringCodec.decode("");
    }

    public static AdConfigManager getInstance(Context context) {
        return obtainInstance(context);
    }

    private static synchronized AdConfigManager obtainInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        instance = new AdConfigManager(context);
        return instance;
    }

    public static synchronized AdConfigManager peekInstance() {
        return instance;
    }

    private AdConfigManager(Context context) {
        // The application context outlives any activity that is passed in, so the singleton keeps
        // that context instead.
        appContext = context.getApplicationContext();
        AppContext.set(context);
        settings = AdSettings.load(appContext);
        loadConfig();
    }

    private void loadConfig() {
        JSONObject root = readConfigJson(appContext);
        JSONObject section = root.optJSONObject(StringCodec.decode(""));
        // optJSONObject yields null when the key is absent or does not hold an object, so a
        // missing section is skipped.
        if (section != null) {
            section.optInt(StringCodec.decode(""));
        }
    }

    public Context getContext() {
        return appContext;
    }

    public AdSettings getSettings() {
        return settings;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public ConfigRequest newRequest() {
        return new ConfigRequest(this);
    }

    public static JSONObject readConfigJson(Context context) {
        return ResourceJsonLoader.loadJson(context, StringCodec.decode(""));
    }
}
