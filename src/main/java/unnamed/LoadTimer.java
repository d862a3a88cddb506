/*
 * Per-placement show record kept in its own SharedPreferences file. The pending request id is the
 * exception: it lives only in memory and starts at -1. getCount and addDailyVideoFinish together
 * form a daily counter that resets by comparing the stored day with today.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

/**
 * 一个广告位的展示记录：当天展示次数、上次展示时间、累计完成的视频数、上次失败的信息、待展示的请求
 */
public class LoadTimer {
    private static final String KEY_DAY = "day";
    private static final String KEY_COUNT = "count";
    private static final String KEY_START_TIME = "start_time";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_TOTAL = "total";

    private final SharedPreferences prefs;
    private int loadedId = -1;

    public LoadTimer(int placementId) {
        prefs = AppContext.get().getSharedPreferences(StringDecryptor.decrypt("") + placementId, Context.MODE_PRIVATE);
    }

    private static String today() {
        // Uses the device's local time zone, so the day rolls over at local midnight.
        return DateFormat.format("yyyyMMdd", System.currentTimeMillis()).toString();
    }

    /** 上次展示的时间 */
    public long getStartTime() {
        return prefs.getLong(KEY_START_TIME, 0);
    }

    /** 上次失败的信息 */
    public String getMessage() {
        return prefs.getString(KEY_MESSAGE, null);
    }

    /** 今天的展示次数 */
    public int getCount() {
        // A stale day reads as 0 without clearing the stored count.
        if (!today().equals(prefs.getString(KEY_DAY, null))) {
            return 0;
        }
        return prefs.getInt(KEY_COUNT, 0);
    }

    /** 等待展示的请求，-1 为没有 */
    public int getLoadedId() {
        return loadedId;
    }

    /** 记下一次等待展示的请求（id 为它在缓存中的位置） */
    public void setLoadedId(int id) {
        loadedId = id;
    }

    /** 累计完成的视频数加 count */
    public void addTotalVideoFinish(int count) {
        // apply writes in the background, but the new total is visible to reads at once.
        prefs.edit().putInt(KEY_TOTAL, prefs.getInt(KEY_TOTAL, 0) + count).apply();
    }

    /** 记下一次加载失败的信息 */
    public void setMessage(String message) {
        prefs.edit().putString(KEY_MESSAGE, message).apply();
    }

    /** 记下一次展示：当天次数加一、展示时间，等待的请求结束；index 为展示的广告在缓存中的位置 */
    public void addDailyVideoFinish(int index) {
        loadedId = -1;
        prefs.edit()
                .putString(KEY_DAY, today())
                .putInt(KEY_COUNT, getCount() + 1)
                .putLong(KEY_START_TIME, System.currentTimeMillis())
                .apply();
    }
}
