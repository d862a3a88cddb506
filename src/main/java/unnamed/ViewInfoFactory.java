/*
 * Builds a JSONObject that holds a view's x, y, width and height, each under a key returned by
 * StringDecryptor.decrypt.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生成描述视图位置和大小的 JSON
 */
public final class ViewInfoFactory {

    public static JSONObject create(int x, int y, int width, int height) {
        JSONObject info = new JSONObject();
        try {
            info.put(StringDecryptor.decrypt(""), x);
            info.put(StringDecryptor.decrypt(""), y);
            info.put(StringDecryptor.decrypt(""), width);
            info.put(StringDecryptor.decrypt(""), height);
        } catch (JSONException e) {
            // A failed put is only printed, and the object is still returned with the entries
            // added before it.
            e.printStackTrace();
        }
        return info;
    }
}
