/*
 * Collects basic device facts from android.os.Build into a JSON object. getDeviceInfo writes
 * manufacturer and model, the SDK level as text, and the fixed OS name under three keys, each
 * through JsonUtil.put.
 */
package unnamed;

import android.os.Build;

import org.json.JSONObject;

public final class DeviceInfo {
    public static String getOsName() {
        return "Android";
    }

    public static JSONObject getDeviceInfo() {
        JSONObject object = new JSONObject();
        JsonUtil.put(object, "deviceType", getDeviceType());
        JsonUtil.put(object, "osVersion", getOsVersion());
        JsonUtil.put(object, "os", getOsName());
        return object;
    }

    /**
     * 设备的OS版本
     *
     * @return String
     */
    public static String getOsVersion() {
        // Gives the numeric API level rather than the release name; for example, SDK_INT 30
        // becomes "30".
        return Integer.toString(Build.VERSION.SDK_INT);
    }

    /**
     * 设备的品牌+型号
     *
     * @return String
     */
    public static String getDeviceType() {
        return Build.MANUFACTURER + "; " + Build.MODEL;
    }
}
