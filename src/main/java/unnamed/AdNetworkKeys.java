/*
 * Looks up per-network app keys in one JSON object held by ConfigCenter, with key names passed
 * through StringDecryptor. When that object is absent, each getter falls back to an empty string,
 * or to 0 for the timeout. optString and optInt do the same for a missing entry. getActivity just
 * returns the current MaActivity.
 */
package unnamed;

import android.app.Activity;

import com.widget.activity.MaActivity;

import org.json.JSONObject;

/**
 * 各广告网络的应用 key（远程配置的一组，没有时为 ""）
 */
public class AdNetworkKeys {

    /**
     * Fetches the config object on every call, so a changed config is seen on the next lookup.
     */
    private static String get(String key) {
        JSONObject keys = ConfigCenter.getInstance().getJson(StringDecryptor.decrypt(""));
        return keys == null ? "" : keys.optString(key);
    }

    public static String getAppId() {
        return get(StringDecryptor.decrypt(""));
    }

    public static String getAppKey() {
        return get(StringDecryptor.decrypt(""));
    }

    public static String getAdColonyZoneId() {
        return get(StringDecryptor.decrypt(""));
    }

    public static String getChartboostAppId() {
        return get(StringDecryptor.decrypt(""));
    }

    public static String getChartboostAppSignature() {
        return get(StringDecryptor.decrypt(""));
    }

    public static Activity getActivity() {
        return MaActivity.getCurrent();
    }

    /** 加载超时（毫秒） */
    public static int getTimeout() {
        // Reads the same config object as get, but as an int with 0 for a missing entry.
        JSONObject keys = ConfigCenter.getInstance().getJson(StringDecryptor.decrypt(""));
        return keys == null ? 0 : keys.optInt(StringDecryptor.decrypt(""));
    }
}
