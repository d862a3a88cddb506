/*
 * Round-trips saved records through PreferenceStore backed by a preferences file in a temporary
 * folder. Each store() call makes a fresh store over that file. A value written by one store and
 * read by the next has therefore really gone through the file, as after a restart. Gdx.app is
 * swapped for a proxy during each test and put back afterwards.
 */
package com.telmelio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.bridedex.Amount;
import com.bridedex.ShapeDrawer;
import com.welnoTra.ActivePs;
import com.welnoTra.GgSj;
import com.welnoTra.PinBalls;
import com.welnoTra.TaskPs;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.lang.reflect.Proxy;

public class PreferenceStoreTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;
    private File file;

    @Before
    public void desktopApp() {
        // The temporary folder is new for every test, so each test begins with no saved record.
        file = new File(tmp.getRoot(), "save.prefs");
        app = Gdx.app;
        // The proxy answers getType with Desktop and returns null for every other call.
        Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Application.class},
                (proxy, method, args) -> method.getName().equals("getType") ? Application.ApplicationType.Desktop : null);
    }

    @After
    public void restore() {
        Gdx.app = app;
    }

    /** A store that reads the prefs file afresh, as after a restart. */
    private PreferenceStore store() {
        PreferenceStore store = new PreferenceStore();
        store.init(new ShapeDrawer());
        // Putting the file-backed preferences into the cache ties the store to this test's file.
        store.prefsCache.put("", new Lwjgl3Preferences(new FileHandle(file)));
        return store;
    }

    private <T> T roundTrip(T value) {
        store().write("", value);
        // The result is cast back to the type of the written value, since read is given
        // value.getClass().
        return (T) store().read("", value.getClass()).value;
    }

    @Test
    public void playerRecordSurvivesARestart() {
        PinBalls balls = new PinBalls();
        balls.ballCount = 3;
        balls.gold = new Amount(123456);
        balls.cashCoin = new Amount(150000);
        balls.finishGuideIds.add(1001);
        balls.finishGuideIds.add(1005);
        balls.guideStep = 0;

        PinBalls loaded = roundTrip(balls);
        assertEquals(3, loaded.ballCount);
        assertEquals(123456, loaded.gold.getValue());
        assertEquals(150000, loaded.cashCoin.getValue());
        // Both guide ids come back, so the contents survive as well as the size.
        assertEquals(2, loaded.finishGuideIds.size);
        assertTrue(loaded.finishGuideIds.contains(1005));
    }

    @Test
    public void adCountersOrdersAndTasksSurviveARestart() {
        GgSj stats = new GgSj();
        stats.totalVideoFinishCount = 7;
        stats.playCount.put("Video_Get_Ball", 4);
        GgSj.FullAdTrigger trigger = new GgSj.FullAdTrigger();
        trigger.total = 2;
        trigger.roundCount = 5;
        // Nested objects in a map keyed by an int also survive.
        stats.fullAdTriggers.put(3, trigger);
        GgSj loadedStats = roundTrip(stats);
        assertEquals(7, loadedStats.totalVideoFinishCount);
        assertEquals(4, (int) loadedStats.playCount.get("Video_Get_Ball"));
        assertEquals(5, loadedStats.fullAdTriggers.get(3).roundCount);

        ActivePs orders = new ActivePs();
        ActivePs.Data order = new ActivePs.Data();
        order.id = 2;
        order.outVal = new Amount(100000);
        orders.outMap.put("2_1700000000", order);
        ActivePs loadedOrders = roundTrip(orders);
        assertEquals(100000, loadedOrders.outMap.get("2_1700000000").outVal.getValue());

        TaskPs tasks = new TaskPs();
        tasks.claimTaskIds.add(11);
        tasks.dayIndex = 4;
        TaskPs loadedTasks = roundTrip(tasks);
        // Passing false makes contains compare by equals rather than by identity.
        assertTrue(loadedTasks.claimTaskIds.contains(11, false));
        assertEquals(4, loadedTasks.dayIndex);
    }

    @Test
    public void noRecordGivesANewDefaultObject() {
        // The fresh file holds no record, so read returns a newly built PinBalls with its default
        // of 5 balls.
        PinBalls loaded = (PinBalls) store().read("", PinBalls.class).value;
        assertEquals(5, loaded.ballCount);
    }
}
