/*
 * Launch screen that counts app starts in preferences, shows an open ad from the second start on,
 * animates a progress bar over a display time, and then switches to GameScene. tryStartGame is the
 * one gate into the game. It is called when the readiness signal arrives, when the progress
 * animation ends, and after consent. It proceeds only if loading is flagged done, the display time
 * is reached, the paused flag is true and no start has happened yet. Until consent is stored, a
 * label toggles the paused flag and a ConsentDialog can appear. Back or escape exits the app.
 */
package unnamed;

import com.bridedex.ProgressBar;
import com.bridedex.Debug;
import com.bridedex.FuiContext;
import com.bridedex.Scheduler;
import com.bridedex.SceneNode;
import com.bridedex.Screen;
import com.bridedex.TypingLabel;
import com.zaldarel.tween.EaseType;
import com.zaldarel.tween.Tween;
import com.zaldarel.tween.Tweens;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.welnoTra.AdPointId;
import com.telmelio.game.GameContext;
import com.telmelio.game.AdManager;

public class SplashScreen extends Screen {
    private float elapsedTime;
    /**
     * Seconds counted toward maxTime; update clamps it at maxTime, while elapsedTime keeps growing
     * and is only logged.
     */
    private float displayTime;
    private boolean started;
    private boolean adLoaded;
    /**
     * Target display length in seconds. onStart sets it to 15 with ads, 3 without and 1 in fast
     * mode, and the one-second timer may shorten it later.
     */
    private float maxTime = 1;
    /**
     * Starts true, so when consent is already stored and no label is wired, the pause check in
     * tryStartGame passes straight away.
     */
    private boolean paused = true;
    private GameContext gameContext;
    private SceneNode adHolder;
    private String logTag = StringDecryptor.decrypt("");
    private TypingLabel dialog;
    private AdManager adManager;
    private FuiContext.KeyUpListener backKeyListener;
    private ProgressBar sequence;
    private Preferences preferences;
    private ConsentDialog.Listener sceneListener;
    private Tween currentTween;
    private int launchCount = 0;
    private Scheduler layoutTimer = new Scheduler();

    public SplashScreen() {
        setName(StringDecryptor.decrypt(""));
    }

    /**
     * The stored count is read, incremented and flushed first. So the first launch stores 1 and
     * shows no open ad, while the second stores 2 and shows one. This needs adManager to be set
     * already, which onStart does first.
     */
    private void incrementLaunchCount() {
        preferences = Gdx.app.getPreferences(StringDecryptor.decrypt(""));
        launchCount = preferences.getInteger(StringDecryptor.decrypt(""), 0);
        launchCount++;
        preferences.putInteger(StringDecryptor.decrypt(""), launchCount);
        preferences.flush();

        // 记录启动次数
        Debug.log(logTag, StringDecryptor.decrypt(""), launchCount);

        // 第二次及以后启动时，显示开屏广告
        if (launchCount > 1) {
            adManager.adCallback.showOpenAd(AdPointId.OPEN_AD);
        }
    }

    private void tryStartGame() {
        // 检查是否加载完毕
        if (!adLoaded) {
            Debug.log(logTag, StringDecryptor.decrypt(""));
            return;
        }
        // 检查是否已经启动游戏
        if (started) {
            Debug.log(logTag, StringDecryptor.decrypt(""));
            return;
        }

        // 检查显示时间是否已到
        if (displayTime < maxTime) {
            // Example: with maxTime 3, a call at displayTime 2.4 returns here; the later call from
            // the animation or the readiness signal can get past this check.
            Debug.log(logTag, StringDecryptor.decrypt(""),
                    displayTime, maxTime);
            return;
        }

        // 未暂停时，显示对话框
        if (!paused) {
            // With paused false, the start waits on a ConsentDialog whose listener, on confirm,
            // sets paused to true and calls this method again.
            Debug.log(logTag, StringDecryptor.decrypt(""));
            ConsentDialog dialog = create(ConsentDialog.class, this);
            dialog.show(sceneListener);
            return;
        }

        // 检查是否已经显示广告
        started = true;
        // started is now true, so every later call returns early; the consent flag is written here
        // if it is not stored yet.
        boolean adShown = preferences.getBoolean(StringDecryptor.decrypt(""), false);
        if (!adShown) {
            markAdShown();
        }

        // 清理广告场景
        if (adHolder != null) {
            adHolder.dispose();
            adHolder = null;
        }

        // From the second launch on, the open ad is loaded again before the screen is left.
        if (launchCount > 1) {
            adManager.adCallback.loadAd(AdPointId.OPEN_AD);
        }

        Debug.log(logTag, StringDecryptor.decrypt(""), elapsedTime);
        // Switches to GameScene with a 0.4 second transition and plays a sound through the new
        // screen's controller.
        adManager.setScreenWithTransition(GameScene::new, 0.4f, (controller) -> {
            controller.app.playSound(StringDecryptor.decrypt(""));
        });
        Debug.log(logTag, StringDecryptor.decrypt(""));
    }

    private void scheduleAdLoad() {
        // After a 0.5 second delay, this waits on the app's readiness signal; only a ready result
        // flags loading as done and tries to start.
        runAction(Tweens.delay(0.5f, () -> app.whenReady(StringDecryptor.decrypt(""), (progress, ready) -> {
            if (ready) {
                Debug.log(logTag, StringDecryptor.decrypt("") + elapsedTime);
                adLoaded = true;
                tryStartGame();
            }
        })));
    }

    private void setupUi() {
        SceneNode node = findByPath(StringDecryptor.decrypt(""));
        node.actionQueue.logEvent(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
        node = findByPath(StringDecryptor.decrypt(""));
        node.setEnabled(false);
    }

    /**
     * Cancels any running tween on the progress bar and runs a fresh QuadOut tween built from the
     * given time and target 1, followed by a tryStartGame call. Calling it again replaces the old
     * animation.
     */
    private void animateTo(float time) {
        sequence.cancelTweens();

        currentTween = Tweens.valueTo(time, 1, EaseType.QuadOut);
        sequence.runAction(Tweens.sequence(currentTween,
                Tweens.run(() -> tryStartGame())));
    }

    /**
     * Does nothing when no consent label was wired, which happens when consent was already stored.
     * The first tap sets paused to false; the next sets it to true, stores consent, updates the UI
     * and tries to start.
     */
    public void togglePaused() {
        if (dialog == null) {
            return;
        }
        if (!paused) {
            paused = true;
            dialog.actionQueue.logEvent(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            markAdShown();
            setupUi();
            tryStartGame();
        } else {
            paused = false;
            dialog.actionQueue.logEvent(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
        }
    }

    @Override
    public void update(float delta) {
        layoutTimer.update(delta);
        displayTime += delta;
        elapsedTime += delta;
        // 更新进度
        if (displayTime >= maxTime) {
            // Clamping keeps displayTime from passing maxTime, so the timer's remaining-time
            // figure, maxTime minus displayTime, never goes below zero.
            displayTime = maxTime;

        }
    }

    @Override
    protected void onDispose() {
        super.onDispose();
        // Removes the back-key listener added in onStart, so it stops exiting the app once this
        // screen is gone.
        gameContext.unregister(this);
        if (backKeyListener != null) {
            app.removeKeyUpListener(backKeyListener);
        }
    }

    /**
     * Uses the preferences loaded earlier by incrementLaunchCount or onStart; it must not be
     * called before those.
     */
    public void markAdShown() {
        preferences.putBoolean(StringDecryptor.decrypt(""), true);
        preferences.flush();
    }

    @Override
    protected void onStart() {
        // adManager is set before incrementLaunchCount runs, because that method uses
        // adManager.adCallback.
        adManager = (AdManager) this.app;
        gameContext = adManager.gameContext;

        SceneNode root = findByPath(StringDecryptor.decrypt(""));
        root.setSizeLimited(app.getViewportWidth(), app.getViewportHeight());
        adManager.tracker.start();

        sequence = (ProgressBar) findByPath(StringDecryptor.decrypt(""));
        sequence.setProgress(0);

        if (Debug.isEnabled()) {
            actionQueue.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

        // 增加启动次数
        incrementLaunchCount();

        // 是否显示广告
        boolean showAds = gameContext.getState().adsEnabled;
        // Test mode ignores the stored setting: only the very first launch counts as showing ads.
        if (Debug.isTestMode()) {
            // 第一次显示广告
            showAds = launchCount == 1;
        }

        actionQueue.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(showAds ? "" : ""));
        if (showAds) {
            Debug.log(logTag, StringDecryptor.decrypt(""));
            maxTime = 15;
        } else {
            maxTime = 3;
        }

        // 快速模式
        if (Debug.isFastMode()) {
            maxTime = 1;
        }
        Debug.log(logTag, StringDecryptor.decrypt("") + maxTime);

        // 开始播放开屏动画
        scheduleAdLoad();
        // scheduleAdLoad and animateTo both end in tryStartGame, so whichever finishes last is the
        // call that lets the start through.
        animateTo(maxTime);
        fireFocusEvent();

        preferences = Gdx.app.getPreferences(StringDecryptor.decrypt(""));
        // With consent already stored, setupUi runs and no label listener is added, which leaves
        // dialog null and togglePaused inert.
        boolean alreadyShown = preferences.getBoolean(StringDecryptor.decrypt(""), false);
        if (alreadyShown) {
            setupUi();
        } else {
            dialog = (TypingLabel) findByPath(StringDecryptor.decrypt(""));
            dialog.addListener((event) -> {
                togglePaused();
            });
        }

        TypingLabel label = (TypingLabel) findByPath(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
        label.addListener((event) -> adManager.adCallback.openWebsite());

        label = (TypingLabel) findByPath(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
        label.addListener((event) -> adManager.adCallback.openRatePage());

        final int backKey = Input.Keys.BACK;
        final int escapeKey = Input.Keys.ESCAPE;
        // Either key exits the whole app, not just this screen, and the key counts as handled.
        backKeyListener = keyCode -> {
            // 点击返回时关闭应用
            if (keyCode == backKey || keyCode == escapeKey) {
                Gdx.app.exit();
                return true;
            }
            return false;
        };
        app.addKeyUpListener(backKeyListener);

        adManager.adCallback.loadOpenAd(AdPointId.OPEN_AD);
        app.soundSystem.playMusic(StringDecryptor.decrypt(""));

        // 定义跨场景对话框的监听器
        sceneListener = new ConsentDialog.Listener() {
            // Confirm reports 1 to the tracker, sets paused, stores consent, updates the UI and
            // retries the start; cancel reports 2 and exits the app.
            @Override
            public void onConfirm() {
                adManager.tracker.report(1);
                paused = true;
                dialog.actionQueue.logEvent(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                markAdShown();
                setupUi();
                tryStartGame();
            }

            @Override
            public void onCancel() {
                adManager.tracker.report(2);
                Gdx.app.exit();
            }
        };

        // Repeats every 1 unit with no end (-1). Once the game state is ready and more than 3
        // seconds remain, maxTime is cut to 3 seconds from now and the animation restarts.
        // Example: displayTime 2 with maxTime 15 becomes maxTime 5.
        layoutTimer.schedule(1, () -> {
            boolean ready = gameContext.getState().ready;
            if (ready && maxTime - displayTime > 3) {
                maxTime = displayTime + 3;
                Debug.log(logTag, StringDecryptor.decrypt("") + maxTime);
                animateTo(3);
            }
        }, StringDecryptor.decrypt(""), -1);
    }
}
