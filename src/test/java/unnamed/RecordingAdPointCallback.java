package unnamed;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.welnoTra.AdPointId;

/** An AdPointCallback that answers with defaults and keeps every report(...) call. */
class RecordingAdPointCallback implements AdPointCallback {
    static class Report {
        int kind;
        String name;
        Object a, b;
        ObjectMap<String, Object> extras;
    }

    final Array<Report> reports = new Array<>();

    @Override
    public void report(int i, String s, Object o, Object o1, ObjectMap<String, Object> extras) {
        Report r = new Report();
        r.kind = i;
        r.name = s;
        r.a = o;
        r.b = o1;
        r.extras = extras;
        reports.add(r);
    }

    @Override public boolean setFlag(String id, boolean enabled) { return enabled; }
    @Override public void show(AdPointId adPointId) {}
    @Override public void hide(AdPointId adPointId) {}
    @Override public void show() {}
    @Override public void hide() {}
    @Override public void load() {}
    @Override public void setListener(AdListener adListener) {}
    @Override public void reset() {}
    @Override public void clear() {}
    @Override public float getVolume() { return 1; }
    @Override public void vibrate(int milliseconds) {}
    @Override public void vibratePattern(long[] pattern) {}
    @Override public void put(String key, String value) {}
    @Override public void onResumePoint(AdPointId adPointId) {}
    @Override public void onPausePoint(AdPointId adPointId) {}
    @Override public void onStopPoint(AdPointId adPointId) {}
    @Override public long getDuration() { return 0; }
    @Override public void onPause() {}
    @Override public void onResume() {}
    @Override public void onStop() {}
    @Override public void release() {}
    @Override public ObjectMap<String, Object> getExtras() { return new ObjectMap<>(); }
    @Override public void prepare() {}
    @Override public boolean isAvailable(AdPointId adPointId) { return false; }
    @Override public void loadPoint(AdPointId adPoint) {}
    @Override public void loadPointWithCallback(AdPointId pointId, Runnable runnable) {}
}
