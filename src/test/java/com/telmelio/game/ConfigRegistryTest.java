/*
 * Drives the config registry's save loop. Records are edited in place and marked dirty, and update
 * writes them to preferences. A record with a save interval waits until enough frame time has gone
 * by. A second context built on the same manager then loads the saved values back.
 */
package com.telmelio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.bridedex.Amount;
import com.bridedex.GlTest;
import com.welnoTra.GgSj;
import com.welnoTra.PinBalls;

import org.junit.Test;

public class ConfigRegistryTest {
    /** The record text in the prefs; every entry's prefs name and key are hidden strings (""), so they share it. */
    private static String saved() {
        return Gdx.app.getPreferences("").getString("");
    }

    @Test
    public void dirtyRecordsAreWrittenOnePerFrameAndReadBackAfterARestart() {
        GlTest.run(() -> {
            GameContext context = GameTestSupport.context(GameTestSupport.manager(new GameTestSupport.Callback()));
            ConfigRegistry configs = context.configs;
            // The registry hands out the live record objects, so these edits are what the next
            // save writes.
            PinBalls balls = configs.pinBalls.getValue();
            balls.ballCount = 2;
            balls.gold = new Amount(777);
            GgSj stats = configs.adStats.getValue();
            stats.totalVideoFinishCount = 9;

            configs.adStats.setDirty(true);
            configs.pinBalls.markDirty(); // written after its 3 s save interval
            configs.update(0.016f);
            assertTrue(saved().contains("totalVideoFinishCount"));
            assertFalse(configs.adStats.dirty);
            // The elapsed times add up: 0.016 + 2.9 = 2.916 s is still under the 3 s interval. The
            // next 0.2 s brings it to 3.116 s, so the player record is written then.
            configs.update(2.9f);
            assertFalse(saved().contains("ballCount"));
            configs.update(0.2f);
            assertTrue(saved().contains("ballCount"));
            assertFalse(configs.pinBalls.dirty);

            // Clearing the flag only stops further saves; the text already written stays in the
            // preferences.
            configs.pinBalls.setDirty(false);
            configs.update(10);
            assertTrue(saved().contains("ballCount"));

            // the record is on disk; after a restart a new context reads it back
            assertTrue(new Lwjgl3Preferences(new FileHandle(GlTest.PREFS)).getString("").contains("ballCount"));
            GameContext next = GameTestSupport.context(context.adManager);
            PinBalls loaded = next.configs.pinBalls.getValue();
            assertEquals(2, loaded.ballCount);
            assertEquals(777, loaded.gold.getValue());
        });
    }
}
