/*
 * Wraps JSONObject.put; a JSONException, such as for NaN, is printed and the put is skipped.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    public static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
