package unnamed;

import com.badlogic.gdx.utils.ObjectMap;
import com.welnoTra.AdPointId;

public interface AdPointCallback {
    boolean setFlag(String id, boolean enabled);

    /**
     * 显示广告
     */
    void show(AdPointId adPointId);

    /**
     * 隐藏广告
     */
    void hide(AdPointId adPointId);

    void show();

    void hide();

    void load();

    void setListener(AdListener adListener);

    void reset();

    void report(int i, String s, Object o, Object o1, ObjectMap<String, Object> objectStringObjectMap);

    void clear();

    float getVolume();

    void vibrate(int milliseconds);

    void vibratePattern(long[] pattern);

    void put(String key, String value);

    void onResumePoint(AdPointId adPointId);

    void onPausePoint(AdPointId adPointId);

    void onStopPoint(AdPointId adPointId);

    long getDuration();

    void onPause();

    void onResume();

    void onStop();

    void release();


    ObjectMap<String, Object> getExtras();

    void prepare();

    boolean isAvailable(AdPointId adPointId);

    void loadPoint(AdPointId adPoint);

    void loadPointWithCallback(AdPointId pointId, Runnable runnable);
}
