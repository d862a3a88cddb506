/*
 * Runs the libGDX lifecycle for the game. create builds an AdManager from the callback given to
 * the constructor, fills a FuiContext.Level with the screen size, loaders, render actions, widget
 * factories and asset groups, and hands it to the engine through applyConfig. render clears the
 * screen and advances the engine one frame, with an optional FpsMonitor timing each frame. pause
 * and resume share the renderEnabled flag, and dispose nulls the engine so later callbacks skip
 * it.
 */
package com.telmelio.game;

import com.bridedex.Debug;
import com.bridedex.FuiAssets;
import com.bridedex.FuiContext;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

import unnamed.AdPointCallback;
import unnamed.BallDropScreen;
import unnamed.BallShooter;
import unnamed.GameScene;
import unnamed.HudScene;
import unnamed.LevelSelectScreen;
import unnamed.ToastLayer;
import unnamed.PhysicsActor;
import unnamed.PhysicsBall;
import unnamed.ScrollCarousel;
import unnamed.SettingsScreen;
import unnamed.ShaderEffect;
import unnamed.SlotReel;
import unnamed.SpineLoaderModule;
import unnamed.SplashScreen;
import unnamed.StringDecryptor;
import unnamed.GoalBoard;
import unnamed.TweenActor;

/**
 * ========================================================================
 * 游戏入口
 * ========================================================================
 *
 * 管理引擎生命周期：创建 → 渲染 → 暂停/恢复 → 释放
 *
 * ========================================================================
 */
public class PinBallGame extends ApplicationAdapter {

    /*-------------------------------------------
     * 字段
     *-------------------------------------------*/
    private AdManager engine;
    /**
     * Frame gate checked at the top of render. pause sets it to 0 only on desktop with
     * stopRenderOnPause true, and resume sets it back to 1.
     */
    private int renderEnabled = 1; // 0=停止渲染（desktop pause 时设置）
    private AdPointCallback adPointCallback;

    /*-------------------------------------------
     * 构造 & 初始化
     *-------------------------------------------*/
    public PinBallGame(AdPointCallback callback) {
        // The callback is only stored here. No engine exists until create passes it to AdManager.
        this.adPointCallback = callback;
    }

    @Override
    public void create() {
        // The engine has to exist before applyConfig at the end of create and before FpsMonitor
        // receives it.
        engine = new AdManager(adPointCallback);
        FuiContext.Level cfg = new FuiContext.Level();
        // Design resolution is portrait, 1080 wide by 1920 high.
        cfg.width = 1080;
        cfg.height = 1920;
        cfg.startActor = new FuiContext.ActorSpec(StringDecryptor.decrypt(""),60);cfg.defaultLanguage = StringDecryptor.decrypt("");
        // Loaders and render actions are registered as constructor references, which act as
        // factories, so instances are made only when those references are called.
        cfg.pxLoaders.add(SpineLoaderModule::new);
        cfg.renderActions.add(ShaderEffect::new);
        // Maps asset type keys to widget factories. The casts to FuiAssets.WidgetFactory fix which
        // functional type those constructor references are bound to.
        cfg.assetTypes.put(StringDecryptor.decrypt(""),LevelSelectScreen::new);cfg.assetTypes.put(StringDecryptor.decrypt(""),BallDropScreen::new);cfg.assetTypes.put(StringDecryptor.decrypt(""), (FuiAssets.WidgetFactory) ToastLayer::new);cfg.assetTypes.put(StringDecryptor.decrypt(""),HudScene::new);cfg.assetTypes.put(StringDecryptor.decrypt(""),PhysicsBall::new);cfg.assetTypes.put(StringDecryptor.decrypt(""),PhysicsActor::new);cfg.assetTypes.put(StringDecryptor.decrypt(""), (FuiAssets.WidgetFactory) BallShooter::new);cfg.assetTypes.put(StringDecryptor.decrypt(""), (FuiAssets.WidgetFactory) GoalBoard::new);cfg.assetTypes.put(StringDecryptor.decrypt(""), (FuiAssets.WidgetFactory) ScrollCarousel::new);cfg.assetTypes.put(StringDecryptor.decrypt(""), (FuiAssets.WidgetFactory) SlotReel::new);cfg.assetTypes.put(StringDecryptor.decrypt(""),TweenActor::new);cfg.assetTypes.put(StringDecryptor.decrypt(""), (FuiAssets.WidgetFactory) SettingsScreen::new);

        // A single spec object is reconfigured with withId and withScale before each actor call,
        // so each call uses the id and scale set just above it.
        FuiContext.ActorSpec loadingSpec = new FuiContext.ActorSpec(StringDecryptor.decrypt(""),60, 0,StringDecryptor.decrypt(""));
        loadingSpec.setAlpha(0.92f);

        // The common group gets ids 0 to 4 at scale 0.9 and id 8 at the smaller scale 0.82, plus
        // five dependency names.
        FuiContext.AssetGroup gpCommon = new FuiContext.AssetGroup();
        loadingSpec.withId(0);
        loadingSpec.withScale(0.9f);
        gpCommon.actor(loadingSpec);
        loadingSpec.withId(1);
        loadingSpec.withScale(0.9f);
        gpCommon.actor(loadingSpec);
        loadingSpec.withId(2);
        loadingSpec.withScale(0.9f);
        gpCommon.actor(loadingSpec);
        loadingSpec.withId(3);
        loadingSpec.withScale(0.9f);
        gpCommon.actor(loadingSpec);
        loadingSpec.withId(4);
        loadingSpec.withScale(0.9f);
        gpCommon.actor(loadingSpec);
        loadingSpec.withId(8);
        loadingSpec.withScale(0.82f);
        gpCommon.actor(loadingSpec);
        gpCommon.dependencies.add(StringDecryptor.decrypt(""));
        gpCommon.dependencies.add(StringDecryptor.decrypt(""));
        gpCommon.dependencies.add(StringDecryptor.decrypt(""));
        gpCommon.dependencies.add(StringDecryptor.decrypt(""));
        gpCommon.dependencies.add(StringDecryptor.decrypt(""));
        cfg.groups.put(StringDecryptor.decrypt(""), gpCommon);
        // The second group has one collection, one dependency and ids 0 and 3, both at scale 0.9.
        FuiContext.AssetGroup gpLorryUpgrade = new FuiContext.AssetGroup();
        gpLorryUpgrade.collections.add(StringDecryptor.decrypt(""));gpLorryUpgrade.dependencies.add(StringDecryptor.decrypt(""));
        loadingSpec.withId(0);
        loadingSpec.withScale(0.9f);
        gpLorryUpgrade.actor(loadingSpec);
        loadingSpec.withId(3);
        loadingSpec.withScale(0.9f);
        gpLorryUpgrade.actor(loadingSpec);
        cfg.groups.put(StringDecryptor.decrypt(""), gpLorryUpgrade);
        // Debug builds start directly with GameScene as the start factory, while release builds
        // begin at SplashScreen.
        if (Debug.isDebugBuild()) {
            cfg.mainScreen = StringDecryptor.decrypt("");cfg.start = GameScene::new;
        } else {
            cfg.mainScreen = StringDecryptor.decrypt("");cfg.start = SplashScreen::new;
        }
        // applyConfig runs last, after every field of cfg has been filled.
        engine.applyConfig(cfg);

        // The FPS monitor exists only if Debug.showFps is set when create runs. Otherwise it stays
        // null and render skips it.
        if (Debug.showFps) {
            fpsOverlay = new FpsMonitor(engine);
        }
    }

    /*-------------------------------------------
     * 渲染
     *-------------------------------------------*/
    public FpsMonitor fpsOverlay;

    @Override
    public void render() {
        // Nothing is drawn while a desktop pause has stopped rendering.
        if (renderEnabled == 0) return;
        // The frame timing wraps both the clear and the engine frame.
        if (fpsOverlay != null) fpsOverlay.onFrameStart();

        // 清屏
        Gdx.gl.glClearColor(0, 0, 0, 1f);
        // Only the colour buffer is cleared, to opaque black, before the engine draws.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // engine is null before create and after dispose.
        if (engine != null) {
            engine.frame();
        }

        if (fpsOverlay != null) fpsOverlay.onFrameEnd();
    }

    @Override
    public void resize(int width, int height) {
        // The width and height are not passed on, because updateViewport takes no arguments.
        if (engine != null) engine.updateViewport();
    }

    @Override
    public void dispose() {
        if (engine != null) {
            engine.dispose();
            // Nulling the field makes render, resize, pause and resume skip the engine after
            // disposal.
            engine = null;
        }
    }

    /*-------------------------------------------
     * 暂停 & 恢复
     *-------------------------------------------*/
    /** 桌面端暂停时是否停止渲染 */
    public boolean stopRenderOnPause = false;

    /**
     * On desktop nothing happens unless stopRenderOnPause is true, and then rendering stops and
     * engine.onStart is called. Other platforms call engine.onStart on every pause without
     * touching renderEnabled.
     */
    @Override
    public void pause() {
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            if (stopRenderOnPause) {
                renderEnabled = 0;
                Gdx.graphics.setContinuousRendering(false); // 停止渲染
                if (engine != null) engine.onStart();
            }
        } else {
            if (engine != null) engine.onStart();
        }
    }

    @Override
    public void resume() {
        // Desktop always restores continuous rendering and requests a frame. It calls initInput
        // only if a pause actually stopped rendering, so a resume that follows a pause which did
        // not stop rendering skips it.
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            Gdx.graphics.setContinuousRendering(true);
            Gdx.graphics.requestRendering();
            if (renderEnabled == 0) {
                renderEnabled = 1;
                if (engine != null) engine.initInput();
            }
        } else {
            // Other platforms always set renderEnabled back to 1 and call initInput.
            renderEnabled = 1;
            if (engine != null) engine.initInput();
        }
    }

}
