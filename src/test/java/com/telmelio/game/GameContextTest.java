/*
 * Boots a GameContext by hand, wired as GameTestSupport does, but with game data and a call to
 * start(). It then checks the started modules, the server time passed in through the manager's
 * listener, and the once-per-second tick driven by update.
 */
package com.telmelio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bridedex.GlTest;
import com.welnoTra.GamePz;
import com.welnoTra.PinBallTaskPz;

import org.junit.Test;

public class GameContextTest {
    private int seconds;
    private GameContext context;
    private long serverTime;

    /** The game data the system asset group would load (its file names are hidden): one aim, one task. */
    static GameResources resources(AdManager manager) {
        // One aim with weight 1 and one task with target 1 are enough for start to pick an aim and
        // build one task entry.
        GameResources resources = new GameResources(manager);
        resources.gameConfig = new GamePz();
        GamePz.AimsMeta aim = new GamePz.AimsMeta();
        aim.id = 1;
        aim.weight = 1;
        aim.count = 3;
        aim.type = 2;
        resources.gameConfig.aims.put("1", aim);
        resources.taskConfig = new PinBallTaskPz();
        PinBallTaskPz.TaskItem task = new PinBallTaskPz.TaskItem();
        task.id = 11;
        task.target = 1;
        resources.taskConfig.taskList.add(task);
        return resources;
    }

    @Test
    public void startAttachesTheModulesAndTheGameTicksEverySecond() {
        GlTest.run(() -> {
            AdManager manager = GameTestSupport.manager(new GameTestSupport.Callback());
            context = new GameContext(manager);
            manager.gameContext = context;
            manager.adController = new AdController(manager);
            context.resources = resources(manager);
            // The saved records are loaded before start, which then attaches the modules.
            context.configs.load();
            context.start();

            assertEquals(7, context.components.size);
            assertNotNull(context.ballController);
            assertTrue(context.ballController.hasTargetType()); // the first aim is picked on start
            assertEquals(1, context.taskData.getEntries().size);

            context.addListener(this, PlayerEventType.OnSecondTick, () -> seconds++);
            // the platform hands the server time to the listener, which posts it to the GL thread
            serverTime = System.currentTimeMillis();
            manager.listener.onServerTime(serverTime);
        });
        // A second run on the GL thread lets the posted server time land first; the timestamp
        // holds it in whole seconds.
        GlTest.run(() -> {
            long time = context.timestamp;
            assertEquals(serverTime / 1000L, time);
            // 125 frames of 0.02 s add up to about 2.5 s, so two whole seconds pass: two ticks and
            // a timestamp 2 higher.
            for (int i = 0; i < 125; i++) context.update(0.02f);
            assertEquals(2, seconds);
            assertEquals(time + 2, context.timestamp);
        });
    }
}
