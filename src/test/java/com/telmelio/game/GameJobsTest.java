package com.telmelio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.bridedex.FuiAssets;
import com.bridedex.GlTest;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import unnamed.AbTestConfig;

/** Jobs of the game core as PinBallGame joins them (AB config and server time, vibration, FPS stats, debug keys). */
public class GameJobsTest {
    private GameTestSupport.Context context;
    private int realMoneyChanges;

    /** The desktop stand-in, keeping what the game asks the phone to vibrate. */
    static class VibrationCallback extends GameTestSupport.Callback {
        final List<Integer> vibrations = new ArrayList<>();
        int patterns;

        @Override
        public void vibrate(int milliseconds) {
            vibrations.add(milliseconds);
        }

        @Override
        public void vibratePattern(long[] pattern) {
            patterns++;
        }
    }

    /** Runs r while Gdx.app reports itself as Android (Debug.isPhone()), everything else goes to the real app. */
    private static void onPhone(Runnable r) {
        Application app = Gdx.app;
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[]{Application.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getType")) return Application.ApplicationType.Android;
                    try {
                        return method.invoke(app, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
        try {
            r.run();
        } finally {
            Gdx.app = app;
        }
    }

    @Test
    public void serverTimeBeforeStartIsIgnoredAndTheSameMoneyModeIsNotAnnouncedAgain() {
        GlTest.run(() -> {
            AdManager manager = GameTestSupport.manager(new GameTestSupport.Callback());
            context = GameTestSupport.context(manager); // the records are loaded, start() has not run
            context.addListener(this, PlayerEventType.OnRealMoneyChanged, () -> realMoneyChanges++);
            manager.listener.onServerTime(System.currentTimeMillis());
            AbTestConfig config = new AbTestConfig();
            config.luckyGoldSwitch = true;
            config.gameNewValue = 3;
            manager.listener.onAbConfig(config);
            config.gameNewValue = 1;
            manager.listener.onAbConfig(config);
        });
        GlTest.run(() -> {
            assertEquals(0, context.timestamp); // setRewardTime only reaches the timer once the context is started
            assertTrue(context.getState().realMoney);
            assertTrue(context.getState().ready);
            assertFalse(context.getState().canShoot);
            assertEquals(1, context.getState().mode); // the later config sets the mode
            context.dispatcher.flushQueued();
            assertEquals(1, realMoneyChanges); // the second config kept realMoney: no second event
        });
    }

    @Test
    public void vibrationReachesThePhoneOnlyWhenTheSettingIsOn() {
        GlTest.run(() -> {
            VibrationCallback callback = new VibrationCallback();
            AdManager manager = GameTestSupport.manager(callback);
            manager.vibrate(40); // desktop: Gdx.input, not the phone side
            assertTrue(callback.vibrations.isEmpty());
            onPhone(() -> {
                manager.vibrate(30);
                manager.vibratePattern(new long[]{0, 50, 20, 50});
                manager.settings.vibrationEnabled = false;
                manager.vibrate(60);
                manager.vibratePattern(new long[]{0, 50});
            });
            assertEquals(List.of(30), callback.vibrations);
            assertEquals(1, callback.patterns);
        });
    }

    @Test
    public void fpsStatsAreTakenAtMostEvery1100Ms() {
        GlTest.run(() -> {
            AdManager manager = GameTestSupport.manager(new GameTestSupport.Callback());
            FpsMonitor monitor = new FpsMonitor(manager);
            try {
                Field field = FpsMonitor.class.getDeclaredField("stats"); // the stats have no getter
                field.setAccessible(true);
                FpsMonitor.Stats stats = (FpsMonitor.Stats) field.get(monitor);
                frame(monitor, 1); // the first frame reports (no report yet)
                float first = stats.avgFrameMs;
                frame(monitor, 10);
                frame(monitor, 10);
                assertEquals(first, stats.avgFrameMs, 0f); // within 1.1 s: nothing new
                Thread.sleep(1150);
                manager.renderer.renderCount = 7;
                frame(monitor, 20);
                assertSame(stats, field.get(monitor));
                // the mean of the three frames since the last report: (10 + 10 + 20) / 3 ms
                assertTrue(String.valueOf(stats.avgFrameMs), stats.avgFrameMs >= 13.3f && stats.avgFrameMs < 30f);
                assertEquals(7, stats.renderCalls);
                assertEquals(manager.renderer.vertexCount, stats.drawCalls);
                assertEquals(manager.getMemoryUsage(), stats.memoryUsage);
                assertEquals(Gdx.graphics.getFramesPerSecond(), stats.fps, 0f);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
    }

    private static void frame(FpsMonitor monitor, long ms) {
        monitor.onFrameStart();
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        monitor.onFrameEnd();
    }

    @Test
    public void desktopKeyTenCyclesTheLanguageOnceTheSystemGroupIsLoaded() {
        GlTest.run(() -> {
            AdManager manager = GameTestSupport.manager(new GameTestSupport.Callback());
            manager.resources = new FuiAssets(manager); // keyDown needs the asset factories, as after applyConfig
            manager.onInput();
            int index = AdManager.languageIndex;
            manager.settings.language = "x";
            manager.needsPostLoad = false;
            manager.keyDown(10); // before the system group is loaded the keys do nothing
            assertEquals(index, AdManager.languageIndex);
            assertEquals("x", manager.settings.language);
            manager.needsPostLoad = true;
            manager.keyDown(9);
            assertEquals(index, AdManager.languageIndex);
            manager.keyDown(10);
            assertEquals(index + 1, AdManager.languageIndex);
            assertEquals("", manager.settings.language); // the three language names are hidden strings ("")
            manager.keyDown(10);
            assertEquals(index + 2, AdManager.languageIndex);
        });
    }
}
