/*
 * Reads the global ad switch from a SharedPreferences file whose name is decrypted at run time. A
 * missing value counts as enabled.
 */
package unnamed;

import android.content.Context;

/**
 * 广告总开关（保存在 SharedPreferences，默认打开）
 */
public class AdSettings {
    public boolean enabled;

    public static AdSettings load(Context context) {
        // Each call reads preferences again and returns a new object.
        AdSettings settings = new AdSettings();
        settings.enabled = context.getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_PRIVATE)
                .getBoolean("enabled", true);
        return settings;
    }
}
