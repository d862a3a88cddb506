/*
 * Checks RewardTimer against a GameTestSupport context. Setting the server time in milliseconds
 * updates the context's timestamp in seconds, and each tick adds one second. Crossing local
 * midnight counts a new day, and the daily and weekly resets land on local midnights. Time
 * requests through the callback back off while the time is unknown, then repeat on a fixed period.
 * Midnights come from localMidnight, so every expectation follows the default time zone.
 */
package com.telmelio.game;

import static org.junit.Assert.assertEquals;

import com.bridedex.GlTest;

import org.junit.Test;

import java.util.Calendar;

public class RewardTimerTest {
    /**
     * Returns a local midnight in epoch seconds. clear() zeroes every field, so only the date is
     * set, and month takes the zero-based Calendar constant.
     */
    private static long localMidnight(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTimeInMillis() / 1000L;
    }

    @Test
    public void serverTimeRunsOnPerTickAndResetsTheDayAtLocalMidnight() {
        GlTest.run(() -> {
            GameTestSupport.Context context = GameTestSupport.context(GameTestSupport.manager(new GameTestSupport.Callback()));
            RewardTimer timer = context.rewardTimer;
            long midnight = localMidnight(2026, Calendar.MARCH, 4);

            // Two seconds before midnight, so getRemaining is 2 and two ticks reach the day
            // change.
            timer.setCurrentTime((midnight - 2) * 1000L);
            assertEquals(midnight - 2, context.timestamp);
            assertEquals(1, context.newDays); // the first known time starts the day
            assertEquals(2, timer.getRemaining());

            timer.tick();
            assertEquals(midnight - 1, context.timestamp);
            assertEquals(1, timer.getCount());
            assertEquals(1, context.newDays);

            timer.tick();
            assertEquals(midnight, context.timestamp);
            assertEquals(2, context.newDays);
            // Right at midnight a whole new day of 86400 seconds remains.
            assertEquals(86400, timer.getRemaining());

            // an older time is ignored
            timer.setCurrentTime((midnight - 100) * 1000L);
            assertEquals(midnight, context.timestamp);
        });
    }

    @Test
    public void theWeekResetsOnMonday() {
        GlTest.run(() -> {
            GameContext context = GameTestSupport.context(GameTestSupport.manager(new GameTestSupport.Callback()));
            long wednesday = localMidnight(2026, Calendar.MARCH, 4);
            // March 4, 2026 is a Wednesday, so the weekly reset is the following Monday, March 9,
            // and the daily reset is the next midnight.
            assertEquals(localMidnight(2026, Calendar.MARCH, 9), context.rewardTimer.computeWeeklyReset(wednesday + 3600, 0));
            assertEquals(wednesday + 86400, context.rewardTimer.computeDailyReset(wednesday + 3600, 0));
        });
    }

    @Test
    public void timeIsAskedForWithBackoffUntilKnownThenEvery45Seconds() {
        GlTest.run(() -> {
            GameTestSupport.Callback callback = new GameTestSupport.Callback();
            GameContext context = GameTestSupport.context(GameTestSupport.manager(callback));
            context.rewardTimer.schedulePrompt();
            assertEquals(1, callback.timeRequests);
            context.scheduler.update(1.4f);
            assertEquals(2, callback.timeRequests);
            // next poll after 2*2*0.15+1.4 = 2.0 s
            context.scheduler.update(1.8f);
            // 1.8 s is still short of the 2.0 s wait; another 0.3 s passes it.
            assertEquals(2, callback.timeRequests);
            context.scheduler.update(0.3f);
            assertEquals(3, callback.timeRequests);

            context.rewardTimer.setCurrentTime(System.currentTimeMillis());
            context.scheduler.update(2.9f);
            // The wait already running is still served after the time becomes known.
            assertEquals(4, callback.timeRequests);
            // Once the time is known, requests repeat every 45 s: 44.8 s stays under the period,
            // and the extra 0.3 s crosses it.
            context.scheduler.update(44.8f);
            assertEquals(4, callback.timeRequests);
            context.scheduler.update(0.3f);
            assertEquals(5, callback.timeRequests);
        });
    }
}
