/*
 * Read-only preferences backed by one JSON object, taken from a key inside the default resource
 * JSON. If that JSON or the key is absent, settings stays null and each getter returns its default
 * value; isEnabled then returns true.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Класс для работы с JSON настройками
 */
public class JsonSettings implements PreferenceStore {
    
    JSONObject settings;
    
    JsonSettings(AnalyticsHost host) {
        Context context = host.getContext();
        
        // Читаем настройки
        JSONObject json = ResourceJsonLoader.loadDefaultJson(context);
        if (json != null && json.has(StringDecryptor.decrypt(""))) {
            // optJSONObject gives null when the value under the key is not an object, which leads
            // to the same fallback behaviour.
            settings = json.optJSONObject(StringDecryptor.decrypt(""));
        }
        
        ResourceJsonLoader.getDefaultVersion(context);
    }
    
    @Override
    public String getUserId() {
        String result = null;
        if (settings != null) {
            // Returns null both when settings is missing and when the key is absent.
            result = settings.optString(StringDecryptor.decrypt(""), null);
        }
        return result;
    }
    
    @Override
    public int getInt(String key, int defaultValue) {
        int value = defaultValue;
        
        if (settings == null) return value;
        
        value = settings.optInt(key, defaultValue);
        
        return value;
    }
    
    @Override
    public String getString(String key, String defaultValue) {
        String value = defaultValue;
        
        if (settings == null) return value;
        
        value = settings.optString(key, defaultValue);
        
        return value;
    }
    
    @Override
    public boolean isEnabled() {
        if (settings == null) return true;
        
        return settings.optBoolean(StringDecryptor.decrypt(""), true);
    }
}
