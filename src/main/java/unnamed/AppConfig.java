/*
 * Builds every server address from the pinball.server system property, which is read again on each
 * call; the singleton keeps only the hosts array, holding that one server or nothing.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * 服务器地址：远程配置、事件上报和成绩上报都用同一个基地址，来自系统属性 pinball.server
 * （如 http://127.0.0.1:8080/）；没有设置时为 ""，不发送任何请求
 */
public class AppConfig {
    private static AppConfig instance;
    public String[] hosts;

    private AppConfig(Context context) {
        // hosts is filled once, when getInstance first runs, so a later change to the property is
        // not seen here, while getUrl does see it.
        hosts = TextUtils.isEmpty(getServer()) ? new String[0] : new String[]{getServer()};
    }

    public static synchronized AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig(context);
        }
        return instance;
    }

    /** 唯一读取服务器设置的地方 */
    public static String getServer() {
        return System.getProperty("pinball.server", "");
    }

    public String getUrl() {
        return TextUtils.isEmpty(getServer()) ? "" : getServer() + StringDecryptor.decrypt("");
    }

    // SSL 失败后的地址：同一服务器，不用 TLS
    public String getBackupUrl() {
        return getUrl().replaceFirst("^https:", "http:");
    }

    public String getFallbackUrl() {
        return TextUtils.isEmpty(getServer()) ? "" : getServer() + StringDecryptor.decrypt("");
    }
}
