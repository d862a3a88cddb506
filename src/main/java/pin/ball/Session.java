/*
 * getInstance is synchronized and creates the single instance on first use. init must run before
 * getLevel or onEnterGame, because prefs stays null until then. The item and claim lists are read
 * fresh from ConfigCenter on each call and are not stored in preferences.
 */
package pin.ball;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ConfigCenter;

/**
 * 玩家会话：进入游戏的次数与时间（SharedPreferences），以及远程 items 组下发的道具、领取列表。
 * 平台侧看不到游戏内关卡，等级即进入游戏的次数。
 */
public class Session {
    private static Session instance;

    private SharedPreferences prefs;

    public static synchronized Session getInstance() {
        if (instance == null) {
            instance = new Session();
        }
        return instance;
    }

    public void init(int abConfigId, Activity activity) {
        prefs = activity.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public int getLevel() {
        return prefs.getInt("enter_count", 0);
    }

    public void onEnterGame(Activity activity) {
        // Reads, increments and writes: the count comes from getLevel. apply saves to disk
        // asynchronously, while the new value is visible to reads at once.
        prefs.edit()
                .putInt("enter_count", getLevel() + 1)
                .putLong("enter_time", System.currentTimeMillis())
                .apply();
    }

    public List<Integer> getItemsList() {
        return readList("items_list");
    }

    public List<Integer> getClaimList() {
        return readList("claim_list");
    }

    /**
     * Always returns a new list. A missing group or key gives an empty list, and optInt turns
     * non-numeric entries into 0, so [5, "x"] becomes [5, 0].
     */
    private List<Integer> readList(String key) {
        List<Integer> list = new ArrayList<>();
        JSONObject items = ConfigCenter.getInstance().getJson(RemoteConfig.Group.ITEMS);
        JSONArray array = items != null ? items.optJSONArray(key) : null;
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optInt(i));
            }
        }
        return list;
    }
}
