/*
 * Checks the event dispatcher. Listeners are registered under an owner key and an event type, and
 * dispatch calls those of one type at once. Queue holds events until flushQueued and keeps only
 * the last arguments for each type. Listener additions and removals made during a dispatch wait
 * until the outermost one finishes. A Runnable ignores the arguments, an ActionListener gets the
 * whole array and a RewardListener gets the ad point.
 */
package com.telmelio.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.welnoTra.AdPointId;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class EventDispatcherTest {
    /**
     * JUnit builds a new instance for each test, so every test starts with an empty dispatcher and
     * call log.
     */
    private final EventDispatcher bus = new EventDispatcher();
    private final List<String> calls = new ArrayList<>();

    @Test
    public void listenersOfTheTypeRunWithTheArguments() {
        Object[][] got = new Object[1][];
        bus.register("a", PlayerEventType.OnGoldChanged, (Runnable) () -> calls.add("a"));
        bus.register("b", PlayerEventType.OnGoldChanged, (GameContext.ActionListener) params -> got[0] = params);
        bus.register("c", PlayerEventType.OnCashChanged, (Runnable) () -> calls.add("c"));
        // Only the two OnGoldChanged listeners run; the OnCashChanged one stays silent.
        bus.dispatch(PlayerEventType.OnGoldChanged, new Object[]{5L});
        assertEquals(List.of("a"), calls);
        assertArrayEquals(new Object[]{5L}, got[0]);
    }

    @Test
    public void videoRewardListenersGetThePoint() {
        AdPointId[] got = new AdPointId[1];
        bus.register("a", PlayerEventType.VideoReward, (GameContext.RewardListener) id -> got[0] = id);
        bus.queue(PlayerEventType.VideoReward, new Object[]{AdPointId.Video_Get_Ball});
        bus.flushQueued();
        assertSame(AdPointId.Video_Get_Ball, got[0]);
    }

    @Test
    public void queuedEventsOfOneTypeCoalesceToTheLastArguments() {
        List<Object> got = new ArrayList<>();
        bus.register("a", PlayerEventType.OnCashChangedAni, (GameContext.ActionListener) params -> got.add(params[0]));
        bus.queue(PlayerEventType.OnCashChangedAni, new Object[]{1L});
        bus.queue(PlayerEventType.OnCashChangedAni, new Object[]{2L});
        assertEquals(0, got.size());
        // The flush delivers one call with the later argument, 2, and empties the queue, so the
        // second flush below adds nothing.
        bus.flushQueued();
        assertEquals(List.of(2L), got);
        bus.flushQueued();
        assertEquals(1, got.size());
    }

    @Test
    public void removalAndAdditionDuringDispatchWaitUntilItEnds() {
        bus.register("a", PlayerEventType.OnBallChanged, (Runnable) () -> {
            calls.add("a");
            bus.unregister("b");
            bus.register("c", PlayerEventType.OnBallChanged, (Runnable) () -> calls.add("c"));
        });
        bus.register("b", PlayerEventType.OnBallChanged, (Runnable) () -> calls.add("b"));
        // While a runs, removing b and adding c are held back: b still runs in this pass and c
        // does not.
        bus.dispatch(PlayerEventType.OnBallChanged, null);
        assertEquals(List.of("a", "b"), calls);
        calls.clear();
        bus.dispatch(PlayerEventType.OnBallChanged, null);
        assertEquals(List.of("a", "c"), calls);
    }

    @Test
    public void changesMadeAfterANestedDispatchStillWaitForTheOuterOne() {
        bus.register("a", PlayerEventType.OnBallChanged, (Runnable) () -> {
            calls.add("a");
            // The nested dispatch runs g at once, between a and b. The removal of a after it is
            // still deferred because the outer OnBallChanged dispatch has not ended.
            bus.dispatch(PlayerEventType.OnGoldChanged, null);
            bus.unregister("a");
        });
        bus.register("b", PlayerEventType.OnBallChanged, (Runnable) () -> calls.add("b"));
        bus.register("g", PlayerEventType.OnGoldChanged, (Runnable) () -> calls.add("g"));
        bus.dispatch(PlayerEventType.OnBallChanged, null);
        assertEquals(List.of("a", "g", "b"), calls);
        bus.dispatch(PlayerEventType.OnBallChanged, null);
        assertEquals(List.of("a", "g", "b", "b"), calls);
    }

    @Test
    public void unregisterRemovesTheKeyFromEveryType() {
        bus.register("a", PlayerEventType.OnGoldChanged, (Runnable) () -> calls.add("gold"));
        bus.register("a", PlayerEventType.OnCashChanged, (Runnable) () -> calls.add("cash"));
        // One unregister call drops key a from both event types.
        bus.unregister("a");
        bus.dispatch(PlayerEventType.OnGoldChanged, null);
        bus.dispatch(PlayerEventType.OnCashChanged, null);
        assertEquals(0, calls.size());
    }
}
