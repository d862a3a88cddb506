/*
 * The nested classes only name remote groups and keys. getJson needs a Context to read the three
 * string resources.
 */
package pin.ball;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 远程配置的组名与应用自带配置（res/values/strings.xml 中的客服邮箱、官网、评分链接）
 */
public class RemoteConfig {
    public static class Group {
        public static final String AB_TEST = "ab_test";
        public static final String ITEMS = "items";
        public static final String FUN_RATE = "fun_rate";
    }

    public static class Key {
        public static final String SUPPORT_EMAIL = "support_email";
        public static final String WEBSITE_URL = "website_url";
        public static final String RATE_URL = "rate_url";
    }

    /**
     * Builds a new object on every call. If a put throws JSONException, the trace is printed and
     * the object is returned with the keys put before the failure.
     */
    public static JSONObject getJson(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put(Key.SUPPORT_EMAIL, context.getString(R.string.support_email));
            json.put(Key.WEBSITE_URL, context.getString(R.string.website_url));
            json.put(Key.RATE_URL, context.getString(R.string.rate_url));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
