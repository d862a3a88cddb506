package unnamed;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 配置管理器 2
 */
public class AdConfigManager2 {
    private static volatile AdConfigManager2 INSTANCE;

    private HashMap<Integer, ConfigSettings> configs;

    private AdConfigManager2() {
        configs = new HashMap<>();

        JSONObject rootObj = loadCachedConfig();
        if (rootObj == null) return;
        JSONObject adsSdkObj = rootObj.optJSONObject(com.support.adc.StringCodec.decode(""));
        if (adsSdkObj == null) return;
        JSONArray configsJson = adsSdkObj.optJSONArray(com.support.adc.StringCodec.decode(""));
        if (configsJson == null) return;

        int count = configsJson.length();
        if (count <= 0) return;

        configs.clear();
        for (int i = 0; i < count; i++) {
            JSONObject configObj = configsJson.optJSONObject(i);
            if (configObj == null) continue;

            ConfigSettings config = new ConfigSettings(configObj);
            configs.put(config.id, config);

            Logger2.log(com.support.adc.StringCodec.decode(""), config.toString());
        }
    }

    public static AdConfigManager2 getInstance() {
        if (INSTANCE == null) {
            synchronized (AdConfigManager2.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AdConfigManager2();
                }
            }
        }

        return INSTANCE;
    }

    public static JSONObject loadCachedConfig() {
        return ResourceJsonLoader.loadJson(AppContext.get(), com.support.adc.StringCodec.decode(""));
    }

    public HashMap<Integer, ConfigSettings> getConfigMap() {
        return configs;
    }

    public ConfigSettings getConfig(int adId) {
        return configs.get(adId);
    }

    @Override
    public String toString() {
        if (configs.isEmpty()) return com.support.adc.StringCodec.decode("");

        StringBuilder sb = new StringBuilder();
        for (int id : configs.keySet()) {
            sb.append(configs.get(id).toString());
        }
        return sb.toString();
    }
}
