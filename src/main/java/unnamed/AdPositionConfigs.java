/*
 * Lazily created singleton that maps position ids to ConfigSettings, built from a JSON resource
 * loaded through ResourceJsonLoader. The constructor walks root object, then nested object, then
 * array, and stops at the first missing level, which leaves the map empty. getInstance uses
 * double-checked locking on the volatile INSTANCE. Nothing here reloads the map afterwards.
 */
package unnamed;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 各广告位的配置（按广告位 id）
 */
public class AdPositionConfigs {
    /**
     * Volatile, so the unlocked read in getInstance sees a fully constructed object.
     */
    private static volatile AdPositionConfigs INSTANCE;

    private HashMap<Integer, ConfigSettings> configs;

    private AdPositionConfigs() {
        configs = new HashMap<>();

        JSONObject rootObj = loadCachedConfig();
        if (rootObj == null) return;
        JSONObject adsSdkObj = rootObj.optJSONObject(com.support.adc.StringCodec.decode(""));
        if (adsSdkObj == null) return;
        JSONArray configsJson = adsSdkObj.optJSONArray(com.support.adc.StringCodec.decode(""));
        if (configsJson == null) return;

        int count = configsJson.length();
        // An empty array returns early, leaving an empty map.
        if (count <= 0) return;

        configs.clear();
        for (int i = 0; i < count; i++) {
            JSONObject configObj = configsJson.optJSONObject(i);
            if (configObj == null) continue;

            ConfigSettings config = new ConfigSettings(configObj);
            // Entries with the same id overwrite each other, so the last one in the array wins.
            configs.put(config.id, config);

            Logger2.log(com.support.adc.StringCodec.decode(""), config.toString());
        }
    }

    public static AdPositionConfigs getInstance() {
        if (INSTANCE == null) {
            synchronized (AdPositionConfigs.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AdPositionConfigs();
                }
            }
        }

        return INSTANCE;
    }

    public static JSONObject loadCachedConfig() {
        // Reads from the application context on every call; the constructor is its only caller
        // here.
        return ResourceJsonLoader.loadJson(AppContext.get(), com.support.adc.StringCodec.decode(""));
    }

    public HashMap<Integer, ConfigSettings> getConfigMap() {
        // Returns the live map, not a copy, so changes made by a caller affect every later lookup.
        return configs;
    }

    public ConfigSettings getConfig(int adId) {
        return configs.get(adId);
    }

    @Override
    public String toString() {
        // An empty map yields a fixed placeholder text instead of an empty concatenation.
        if (configs.isEmpty()) return com.support.adc.StringCodec.decode("");

        StringBuilder sb = new StringBuilder();
        // Entries come out in HashMap order, not by id or array order.
        for (int id : configs.keySet()) {
            sb.append(configs.get(id).toString());
        }
        return sb.toString();
    }
}
