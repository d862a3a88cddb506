/*
 * Tests EventBus queueing. post only queues an event, and flush hands it to each subscriber of its
 * type through the dispatch function given to the constructor, which gets the type, the listener
 * and the args. Events posted during a flush wait for the next flush. A listener or owner removed
 * during dispatch is spared later events, while other listeners for the current event still run.
 */
package com.bridedex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.utils.Array;

import org.junit.Test;

public class EventBusTest {
    private final Array<String> calls = new Array<>();
    /**
     * This shared bus casts each listener to Runnable and runs it, ignoring the args.
     */
    private final EventBus bus = new EventBus((type, listener, args) -> ((Runnable) listener).run());

    @Test
    public void postedEventsAreDispatchedOnceOnTheNextFlush() {
        Object[][] received = new Object[1][];
        EventBus bus = new EventBus((type, listener, args) -> {
            calls.add(type + ":" + listener);
            received[0] = args;
        });
        // The listeners here are strings, so the dispatcher's log reads "type:listener".
        bus.subscribe(this, 3, "a");
        bus.subscribe(this, 4, "b");
        Object[] args = {1, "x"};
        bus.post(3, args);
        // post alone calls no dispatcher.
        assertEquals(0, calls.size);
        bus.flush();
        // The second flush delivers nothing, because the first one emptied the queue.
        bus.flush();
        assertEquals(Array.with("3:a"), calls);
        // The args array posted is the one the dispatcher receives.
        assertArrayEquals(args, received[0]);
    }

    @Test
    public void eventsPostedWhileDispatchingWaitForTheNextFrame() {
        bus.subscribe(this, 1, (Runnable) () -> {
            calls.add("first");
            bus.post(2, null);
        });
        bus.subscribe(this, 2, (Runnable) () -> calls.add("second"));
        bus.post(1, null);
        bus.flush();
        // The event posted during dispatch is held for the next flush.
        assertEquals(Array.with("first"), calls);
        bus.flush();
        assertEquals(Array.with("first", "second"), calls);
    }

    @Test
    public void removingATargetWhileDispatchingIsSafe() {
        Object owner = new Object();
        bus.subscribe(owner, 1, (Runnable) () -> {
            calls.add("owner");
            // Removing all of owner's subscriptions mid-flush leaves "other" to run for the same
            // event, and owner gets nothing in the next flush.
            bus.removeAll(owner);
        });
        bus.subscribe(this, 1, (Runnable) () -> calls.add("other"));
        bus.post(1, null);
        bus.flush();
        bus.post(1, null);
        bus.flush();
        assertEquals(Array.with("owner", "other", "other"), calls);
    }

    @Test
    public void aListenerRemovedWhileDispatchingGetsNoLaterEvents() {
        bus.subscribe(this, 1, (Runnable) () -> {
            calls.add("once");
            // Removing itself during dispatch keeps this listener out of the second flush.
            bus.removeListener(this, 1);
        });
        bus.post(1, null);
        bus.flush();
        bus.post(1, null);
        bus.flush();
        assertEquals(Array.with("once"), calls);
    }
}
