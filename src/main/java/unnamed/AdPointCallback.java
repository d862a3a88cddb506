/*
 * Declares the host operations the game calls: loading and showing opening, full-screen and
 * rewarded ads for an AdPointId, event reporting, vibration, store, rating, mail and website
 * links, boolean switches with defaults, server time, extras and registration of an AdListener.
 */
package unnamed;

import com.badlogic.gdx.utils.ObjectMap;
import com.welnoTra.AdPointId;

public interface AdPointCallback {
    boolean getSwitch(String key, boolean defaultValue);

    /**
     * 显示开屏广告
     */
    void showOpenAd(AdPointId adPointId);

    /**
     * 加载广告
     */
    void loadAd(AdPointId adPointId);

    void enterGame();

    void preloadVideo();

    void sendFeedbackMail();

    void setListener(AdListener adListener);

    void openRatePage();

    /**
     * Takes a kind code, a name, two untyped values and an extras map, leaving their meaning to
     * the implementation.
     */
    void report(int kind, String name, Object value1, Object value2, ObjectMap<String, Object> extras);

    void leaveGame();

    float getNotchHeight();

    void vibrate(int milliseconds);

    void vibratePattern(long[] pattern);

    void showFeedbackDialog(String email, String category);

    void onResumePoint(AdPointId adPointId);

    void reportAdPoint(AdPointId adPointId);

    void loadFullAd(AdPointId adPointId);

    long requestServerTime();

    void openStorePage();

    void reloadAbConfig();

    void sendSupportMail();

    void openWebsite();


    ObjectMap<String, Object> getExtras();

    void prepare();

    boolean showRewardedVideo(AdPointId adPointId);

    void loadOpenAd(AdPointId adPoint);

    void showFullAd(AdPointId pointId, Runnable runnable);
}
