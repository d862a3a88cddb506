package com.telmelio.game.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;
import com.welnoTra.AdPointId;

import unnamed.AbTestConfig;
import unnamed.AdListener;
import unnamed.AdPointCallback;

/**
 * Stand-in for the phone side of the game (pin.ball.AndroidAdManager: ads, AB config, server time,
 * store page, mail, website, vibration) on the desktop start. It answers each call as
 * AndroidAdManager does, with ads that load and show at once: a rewarded video reports "finish"
 * through the AdListener, a full ad runs its callback, AB config and time are handed to the
 * listener. Store, mail, website, analytics and vibration requests are only printed.
 */
public class DesktopAdPointCallback implements AdPointCallback {
    private static final String TAG = "DesktopAdPointCallback";

    private AdListener listener;
    private final ObjectMap<String, Object> stateMap = new ObjectMap<>();
    // No remote config on the desktop: the values stay as AndroidAdManager has them without an AB reply.
    private final AbTestConfig abTestConfig = new AbTestConfig();

    public DesktopAdPointCallback() {
        stateMap.put("isNetworkOK", true);
        stateMap.put("language", "en");
    }

    private void print(String text) {
        Gdx.app.log(TAG, text);
    }

    /** No startup switches on the desktop. */
    @Override
    public boolean getSwitch(String key, boolean defaultValue) {
        return defaultValue;
    }

    /** Open ad. */
    @Override
    public void showOpenAd(AdPointId adPointId) {
        print("show open ad " + adPointId.positionId + " " + adPointId.tag);
    }

    /** Reload of a full ad after it closed. */
    @Override
    public void loadAd(AdPointId adPointId) {
        print("load ad " + adPointId.positionId);
    }

    /** Enter the game session. */
    @Override
    public void enterGame() {
        print("enter game");
    }

    /** Preload of the rewarded video 1010. */
    @Override
    public void preloadVideo() {
        print("load video 1010");
    }

    /** Feedback e-mail. */
    @Override
    public void sendFeedbackMail() {
        print("feedback mail");
    }

    @Override
    public void setListener(AdListener adListener) {
        this.listener = adListener;
    }

    /** Rate page. */
    @Override
    public void openRatePage() {
        print("open rate url");
    }

    @Override
    public void report(int eventType, String eventName, Object value1, Object value2, ObjectMap<String, Object> extras) {
        print("report " + eventType + " " + eventName + " " + value1 + " " + value2 + " " + extras);
    }

    /** Leave the game session. */
    @Override
    public void leaveGame() {
    }

    /** Notch height in pixels; a desktop window has none. */
    @Override
    public float getNotchHeight() {
        return 0.0f;
    }

    @Override
    public void vibrate(int milliseconds) {
        print("vibrate " + milliseconds);
    }

    @Override
    public void vibratePattern(long[] pattern) {
        print("vibrate pattern " + pattern.length);
    }

    /** Feedback dialog. */
    @Override
    public void showFeedbackDialog(String email, String category) {
        print("feedback dialog " + email + " " + category);
    }

    @Override
    public void onResumePoint(AdPointId adPointId) {
    }

    /** Reports that an ad point was reached. */
    @Override
    public void reportAdPoint(AdPointId adPointId) {
        print("ad point " + adPointId.positionId + " " + adPointId.tag);
    }

    /** Load of a full ad. */
    @Override
    public void loadFullAd(AdPointId adPointId) {
        print("load full ad " + adPointId.positionId);
    }

    /** Returns 0; the time (local time, as in AB test mode) goes to the listener. */
    @Override
    public long requestServerTime() {
        if (listener != null) {
            listener.onServerTime(System.currentTimeMillis());
        }
        return 0;
    }

    /** Store page. */
    @Override
    public void openStorePage() {
        print("open store page");
    }

    /** AB config reload; the whole config goes to the listener. */
    @Override
    public void reloadAbConfig() {
        if (listener != null) {
            listener.onAbConfig(abTestConfig);
        }
    }

    /** Support e-mail. */
    @Override
    public void sendSupportMail() {
        print("support mail");
    }

    /** Website. */
    @Override
    public void openWebsite() {
        print("open website");
    }

    @Override
    public ObjectMap<String, Object> getExtras() {
        return stateMap;
    }

    @Override
    public void prepare() {
        stateMap.put("isNetworkOK", true);
        stateMap.put("isTimeOk", true);
    }

    /** Plays the rewarded video: it finishes at once. Always returns false, as on the phone. */
    @Override
    public boolean showRewardedVideo(AdPointId adPointId) {
        print("show video " + adPointId.positionId + " " + adPointId.tag);
        if (listener != null) {
            listener.onAdEvent(adPointId.positionId, "finish");
        }
        return false;
    }

    /** Load of the open ad. */
    @Override
    public void loadOpenAd(AdPointId adPoint) {
        print("load open ad " + adPoint.positionId);
    }

    /** Shows the full ad (loaded at once) and posts the runnable to the render thread. */
    @Override
    public void showFullAd(AdPointId pointId, Runnable runnable) {
        print("show full ad " + pointId.positionId + " " + pointId.tag);
        if (runnable != null) {
            Gdx.app.postRunnable(runnable);
        }
    }
}
