/*
 * Implements AdPointCallback for tests by capturing each report call, in order, in a list the test
 * can read. Every other callback does nothing or returns a fixed answer: switches give back the
 * caller's default, notch height is 1, server time is 0, no rewarded video is shown, and extras
 * come back as a new empty map.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.welnoTra.AdPointId;

/** An AdPointCallback that answers with defaults and keeps every report(...) call. */
class RecordingAdPointCallback implements AdPointCallback {
    /**
     * One captured report call, with the five arguments kept in the order they were passed; extras
     * holds the caller's own map, not a copy.
     */
    static class Report {
        int kind;
        String name;
        Object a, b;
        ObjectMap<String, Object> extras;
    }

    /**
     * Grows by one entry per report call and is never cleared here, so tests read it by index in
     * call order.
     */
    final Array<Report> reports = new Array<>();

    @Override
    public void report(int i, String s, Object o, Object o1, ObjectMap<String, Object> extras) {
        // A fresh Report on each call, so two identical calls give two separate entries.
        Report r = new Report();
        r.kind = i;
        r.name = s;
        r.a = o;
        r.b = o1;
        r.extras = extras;
        reports.add(r);
    }

    /**
     * Every switch takes whatever fallback the caller supplies.
     */
    @Override public boolean getSwitch(String key, boolean defaultValue) { return defaultValue; }
    @Override public void showOpenAd(AdPointId adPointId) {}
    @Override public void loadAd(AdPointId adPointId) {}
    @Override public void enterGame() {}
    @Override public void preloadVideo() {}
    @Override public void sendFeedbackMail() {}
    @Override public void setListener(AdListener adListener) {}
    @Override public void openRatePage() {}
    @Override public void leaveGame() {}
    @Override public float getNotchHeight() { return 1; }
    @Override public void vibrate(int milliseconds) {}
    @Override public void vibratePattern(long[] pattern) {}
    @Override public void showFeedbackDialog(String email, String category) {}
    @Override public void onResumePoint(AdPointId adPointId) {}
    @Override public void reportAdPoint(AdPointId adPointId) {}
    @Override public void loadFullAd(AdPointId adPointId) {}
    @Override public long requestServerTime() { return 0; }
    @Override public void openStorePage() {}
    @Override public void reloadAbConfig() {}
    @Override public void sendSupportMail() {}
    @Override public void openWebsite() {}
    /**
     * A new map on each call, so a caller that changes it cannot affect later calls.
     */
    @Override public ObjectMap<String, Object> getExtras() { return new ObjectMap<>(); }
    @Override public void prepare() {}
    /**
     * false tells the caller that no rewarded video was shown.
     */
    @Override public boolean showRewardedVideo(AdPointId adPointId) { return false; }
    @Override public void loadOpenAd(AdPointId adPoint) {}
    @Override public void showFullAd(AdPointId pointId, Runnable runnable) {}
}
