/*
 * Checks that the Scheduler runs tasks by delay and repeat count, cancels them by key, and defers
 * tasks added while a task runs. Time advances only through update.
 */
package com.bridedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SchedulerTest {
    private final Scheduler scheduler = new Scheduler();
    private int runs;

    @Test
    public void taskRunsOnceAfterItsDelay() {
        // With a 0.5 s delay, 0.3 s is too early. At 0.6 s the task runs, and the later update
        // does not run it again.
        scheduler.schedule(0.5f, () -> runs++, "key");
        scheduler.update(0.3f);
        assertEquals(0, runs);
        assertTrue(scheduler.isScheduled("key"));
        scheduler.update(0.3f);
        scheduler.update(1f);
        assertEquals(1, runs);
        assertFalse(scheduler.isScheduled("key"));
    }

    @Test
    public void repeatMinusOneRunsEveryPeriodUntilCancelled() {
        // Five 0.5 s steps make 2.5 s, so a 1 s period runs at 1 s and 2 s. Cancelling by key
        // stops any further runs.
        scheduler.schedule(1f, () -> runs++, "loop", -1);
        for (int i = 0; i < 5; i++) scheduler.update(0.5f);
        assertEquals(2, runs);
        scheduler.cancel("loop");
        scheduler.update(5f);
        assertEquals(2, runs);
    }

    @Test
    public void taskScheduledByATaskRunsOnTheNextUpdate() {
        // The inner task is added while update runs, so it waits for the next update.
        scheduler.schedule(0, () -> scheduler.schedule(0, () -> runs++));
        scheduler.update(0.1f);
        assertEquals(0, runs);
        scheduler.update(0.1f);
        assertEquals(1, runs);
    }
}
