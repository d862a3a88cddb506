/*
 * Drives FuiContext input on the GL thread. Key T toggles the pause through timeScale, and P runs
 * exactly one update while paused. Key-up and key-down listeners are asked in the order they were
 * added until one returns true, and a consumed key skips the built-in handling. Scroll listeners
 * and the removal of an update listener are checked at the end.
 */
package com.bridedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;

import org.junit.Test;

public class InputKeysTest {
    private int updates, scrolled;
    private final StringBuilder log = new StringBuilder();

    @Test
    public void debugKeysPauseAndStepAndListenersConsumeKeys() {
        GlTest.run(() -> {
            FuiContext context = LabelTest.context(); // keys are taken once resources exist
            context.renderer.addEffect(new MeshSpriteBatch());
            FuiContext.Updatable counter = context.addUpdateListener(dt -> updates++);

            // T pauses, P steps one frame, T goes on
            assertFalse(context.keyUp(Input.Keys.T));
            // T pauses but keyUp still returns false, so the key counts as not consumed.
            assertEquals(0, context.timeScale);
            context.frame();
            // A paused frame does not tick update listeners.
            assertEquals(0, updates);
            context.keyUp(Input.Keys.P);
            context.frame();
            context.frame();
            // P lets exactly one of the two frames update, and the context stays paused
            // afterwards.
            assertEquals(1, updates);
            assertEquals(0, context.timeScale);
            context.keyUp(Input.Keys.T);
            context.frame();
            // The second T resumes updates.
            assertEquals(2, updates);

            // the first listener that returns true takes the key
            context.addKeyUpListener(k -> {
                log.append('a');
                return k == Input.Keys.T;
            });
            FuiContext.KeyUpListener second = context.addKeyUpListener(k -> {
                log.append('b');
                return false;
            });
            assertTrue(context.keyUp(Input.Keys.T));
            // The first listener consumed T, so the built-in pause never ran and timeScale stays
            // 1.
            assertEquals(1, context.timeScale); // not paused
            assertFalse(context.keyUp(Input.Keys.BACK));
            context.removeKeyUpListener(second);
            context.keyUp(Input.Keys.BACK);
            // T logs "a" and stops there. The first BACK logs "ab" and returns false. After second
            // is removed, BACK logs only "a".
            assertEquals("aaba", log.toString());

            log.setLength(0);
            context.addKeyDownListener(k -> {
                log.append('c');
                return true;
            });
            context.addKeyDownListener(k -> {
                log.append('d');
                return true;
            });
            assertTrue(context.keyDown(Input.Keys.BACK));
            // The first key-down listener returns true, so the second never runs.
            assertEquals("c", log.toString());

            context.addScrollListener(amount -> {
                scrolled += amount;
                return true;
            });
            context.scrolled(0, -3);
            // The listener gets 3 for a vertical scroll of -3.
            assertEquals(3, scrolled);

            context.removeUpdateListener(counter);
            context.frame();
            // Once removed, the counter stays at 2 through another frame.
            assertEquals(2, updates);
            context.dispose();
        });
    }
}
