/*
 * Connects the platform ad callback to the app context. The constructor registers a listener and
 * an event tracker, reads the debug switch, asks the callback to prepare right away, and schedules
 * another prepare at 6.6 seconds. setupResources builds a fresh GameContext and AdController
 * before the base setup runs. ensureDrawer then loads a GameResources and initialises the context,
 * and initPlatform disposes both. Each frame, act passes the delta into the context, and vibration
 * goes to the callback on phones and to libGDX input elsewhere.
 */
package com.telmelio.game;

import com.bridedex.Debug;
import com.bridedex.FuiContext;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import unnamed.AdCallbackListener;
import unnamed.AdEventTracker;
import unnamed.AdPointCallback;
import unnamed.DebugDialog;
import unnamed.GameScene;
import unnamed.StringDecryptor;

public class AdManager extends FuiContext {
    public AdPointCallback adCallback;
    public GameContext gameContext;
    public AdEventTracker tracker;
    public AdController adController;
    public AdCallbackListener listener;
    private final DialogManager dialogs = new DialogManager(this);

    /**
     * Shared by all instances and advanced on each language key press, so the next press picks the
     * next of the three names.
     */
    static int languageIndex ;

    public AdManager(AdPointCallback callback) {
        adCallback = callback;
        listener = new AdCallbackListener(this);
        adCallback.getExtras();
        // The debug switch is read before the tracker is built, so later Debug checks see the
        // value from the callback.
        Debug.enabled = adCallback.getSwitch(StringDecryptor.decrypt(""), false);
        adCallback.setListener(listener);
          tracker = new AdEventTracker(this);

        // This schedules a later prepare at 6.6 seconds, while the call below prepares
        // immediately.
        scheduler.schedule(6.6f,()->{
         adCallback.prepare();
        },null,-1);
        adCallback.prepare();
    }


    @Override
    public void initInput() {
        // The null checks let this run before setupResources or after initPlatform; the context
        // hears about the foreground before the callback is asked to prepare again.
        super.initInput();

        if (gameContext != null) {
            gameContext.onEnterForeground();
        }
        if (adCallback != null) {
            adCallback.prepare();
        }

        if (currentScreen != null) {
            currentScreen.ensureDrawer();
        }
    }

    @Override
    public void ensureDrawer() {
        super.ensureDrawer();
        // A new holder replaces any earlier one and must be loaded before gameContext.init, which
        // casts screenHolder back to GameResources and then loads configs and starts the
        // components.
        screenHolder = new GameResources(this);
        screenHolder.load();
        // This reuses the context made in setupResources, so a new one is only built here after
        // initPlatform has cleared it.
        if (gameContext == null) {
            gameContext = new GameContext(this);
        }
        gameContext.init();

        tracker.setConfig(gameContext);

    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs the context's pause handling, which saves the reward timer and notifies
        // components, but only once the context has started.
        if (gameContext != null) {
            gameContext.onPause();
        }
        if (currentScreen != null) {
             currentScreen.setupResources();
        }
    }

    public DialogManager getDialogs() {
        return dialogs;
    }

    /**
     * Each method queues the event instead of dispatching it, so listeners get the amount when
     * GameContext.update flushes the queue. Calling any of them while gameContext is null throws a
     * NullPointerException.
     */
    public final RewardEffects rewardEffects = new RewardEffects();

    /** 奖励展示动画，交给界面的飞币/道具事件 */
    public class RewardEffects {
        public void playGoldAnimation(long value) {
            gameContext.queueEvent(PlayerEventType.OnGoldChangedAni, value);
        }

        public void playRedeemItemAnimation(long value) {
            gameContext.queueEvent(PlayerEventType.OnRedeemItemPhoneChanged, value);
        }

        public void playCashAnimation(long value) {
            gameContext.queueEvent(PlayerEventType.OnCashChangedAni, value);
        }
    }

    /**
     * Does nothing when vibration is off in settings. Phones pass the duration to the platform
     * callback, and other targets use libGDX input.
     */
    public void vibrate(int vibrateTime) {
        if (settings.vibrationEnabled) {
            if (Debug.isPhone()) {
                adCallback.vibrate(vibrateTime);
            } else {
                Gdx.input.vibrate(vibrateTime);
            }
        }
    }

    @Override
    public void initPlatform() {
        // Both references are nulled, so the null checks in initInput, onStart and act skip them
        // until ensureDrawer or setupResources rebuild them.
        if (screenHolder != null) {
            screenHolder.dispose();
            screenHolder = null;
        }
        if (gameContext != null) {
            gameContext.clearScheduler();
            gameContext = null;
        }
    }

 public void vibratePattern(long[] timeline) {

     if (settings.vibrationEnabled) {
         if (Debug.isPhone()) {

             adCallback.vibratePattern(timeline);
         } else {
             // 使用重复次数-1表示只播放一次
             Gdx.input.vibrate(timeline, -1);
         }
     }
 }


    @Override
    public void act(float delta) {
        super.act(delta);
        if (gameContext != null) {
            // 更新游戏状态
            gameContext.update(delta);
        }
    }

    @Override
    public void setupResources() {
        // Every call replaces the context. Its constructor registers the config entries and
        // reloads the AB config, but components are only created later by init and start.
        gameContext = new GameContext(this);

        adController = new AdController(this);
          super.setupResources();
    }

    @Override
    protected void onInput() {

        registerKeyListener();
    }

    /**
     * Only installed on desktop, and keys are ignored until needsPostLoad is set. Key code 10
     * cycles languages by index modulo 3, so presses 0, 1, 2, 3 pick names 0, 1, 2, 0. Key code 8
     * opens the debug dialog when a GameScene is showing. The listener always returns false.
     */
    private void registerKeyListener() {
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            addKeyDownListener(new KeyDownListener () {
                @Override
                public boolean onKeyDown(int keyCode) {
                    if (!needsPostLoad) {
                        return false;
                    }
                    if (keyCode == 10) {
                        String[] lngNames = {StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
                        setLanguage(lngNames[languageIndex % 3]);
                        languageIndex++;
                    }
                    if (currentScreen instanceof GameScene) {
                        GameScene scene = ( GameScene) getCurrentScreen();
                        if (keyCode == 8){
                            scene.open(DebugDialog.class);
                        }
                    }
                    return false;
                }
            });
        }
    }
}
