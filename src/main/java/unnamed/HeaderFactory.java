/*
 * Overloads told apart by parameter type build the parts of one upload request: a device-info JSON
 * with the app version, two headers, and the body.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 成绩上报的请求头：设备信息 JSON（含应用版本）、HTTP 头和请求体
 */
public class HeaderFactory {
    public static JSONObject create(Context context) {
        JSONObject header = DeviceInfo.getDeviceInfo();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            JsonUtil.put(header, StringDecryptor.decrypt(""), info.versionName);
            JsonUtil.put(header, StringDecryptor.decrypt(""), info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the header is returned without the version fields.
            e.printStackTrace();
        }
        return header;
    }

    public static Headers create(String body, boolean encrypted) {
        return new Headers.Builder()
                .add(StringDecryptor.decrypt(""), String.valueOf(body.length()))
                .add(StringDecryptor.decrypt(""), encrypted ? "1" : "0")
                .build();
    }

    public static RequestBody create(String body) {
        return RequestBody.create(MediaType.parse(StringDecryptor.decrypt("")), body);
    }
}
