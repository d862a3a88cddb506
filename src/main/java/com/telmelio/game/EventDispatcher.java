/*
 * Delivers player events to listeners kept per PlayerEventType, each stored under an owner key so
 * that one key can be removed from every type at once. dispatch delivers an event at once, while
 * queue stores it for flushQueued. While listeners run, the busy flag sends register and
 * unregister into pending lists, and applyPending replays them after the outermost delivery, so no
 * listener map changes while it is being iterated.
 */
package com.telmelio.game;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.OrderedMap;
import com.welnoTra.AdPointId;

import java.util.Iterator;

public class EventDispatcher {
    private Array<Object> removals;
    private Array<PendingEntry> pendingAdds;
    private Array<PendingEntry> pendingRemovals;
    /**
     * Keyed by event ordinal, so queuing the same type twice before a flush keeps only the later
     * args, in the type's first-queued position.
     */
    private OrderedMap<Integer, Object[]> queuedEvents;
    /**
     * Holds the events of the flush in progress; queuedEvents is cleared before delivery, so
     * events queued by listeners wait for the next flush.
     */
    private OrderedMap<Integer, Object[]> currentEvents;
    final int typeCount = PlayerEventType.values().length;

    /**
     * One map per type ordinal; registering the same key twice for a type replaces the earlier
     * listener.
     */
    private OrderedMap<Object, Object>[] listenersByType;
    private boolean busy = false;
    private PlayerEventType dispatchingType;

    EventDispatcher() {
        this.removals = new Array(Object.class);
        this.pendingAdds = new Array(PendingEntry.class);
        this.pendingRemovals = new Array(PendingEntry.class);
        this.queuedEvents = new OrderedMap();
        this.currentEvents = new OrderedMap();
        this.listenersByType = new OrderedMap[this.typeCount];

        for(int i = 0; i < this.listenersByType.length; ++i) {
            this.listenersByType[i] = new OrderedMap();
        }

    }

    public void queue(PlayerEventType type, Object[] args) {
        this.queuedEvents.put(type.ordinal(), args);
    }

    /**
     * A listener added during a delivery is applied afterwards, so it does not receive the event
     * that is running.
     */
    public void register(Object key, PlayerEventType type, Object listener) {
        if (this.busy) {
            this.pendingAdds.add(new PendingEntry(type.ordinal(), key, listener));
        } else {
            this.listenersByType[type.ordinal()].put(key, listener);
        }

    }

    void flushQueued() {
        if (!this.queuedEvents.isEmpty()) {
            this.currentEvents.putAll(this.queuedEvents);
            OrderedMap events = this.currentEvents;
            this.queuedEvents.clear();
            this.busy = true;
            PlayerEventType[] types = PlayerEventType.values();
            Iterator iterator = events.iterator();

            while(iterator.hasNext()) {
                ObjectMap.Entry entry = (ObjectMap.Entry)iterator.next();
                // Recording the type lets dispatch drop a same-type event raised from inside a
                // listener.
                this.dispatchingType = types[(Integer)entry.key];
                this.fireListeners((Integer)entry.key, (Object[])entry.value);
            }

            this.busy = false;
            this.dispatchingType = null;
            this.currentEvents.clear();
            // Runs after busy is cleared, so a register or unregister made inside applyPending
            // goes straight to the maps.
            this.applyPending();
        }
    }

    public void unregister(Object key) {
        if (this.busy) {
            this.removals.add(key);
        } else {
            for(int i = 0; i < this.typeCount; ++i) {
                this.listenersByType[i].remove(key);
            }
        }

    }

    void applyPending() {
        int i;
        // Removals are applied before additions, so a key that is unregistered and then registered
        // again during one delivery ends up registered.
        if (this.pendingRemovals.size > 0) {
            for(i = 0; i < this.pendingRemovals.size; ++i) {
                PendingEntry entry = this.pendingRemovals.items[i];
                this.listenersByType[entry.typeIndex].remove(entry.key);
            }

            this.pendingRemovals.clear();
        }

        if (this.removals.size > 0) {
            for(i = 0; i < this.removals.size; ++i) {
                for(int type = 0; type < this.typeCount; ++type) {
                    this.listenersByType[type].remove(this.removals.items[i]);
                }
            }

            this.removals.clear();
        }

        if (this.pendingAdds.size > 0) {
            for(i = 0; i < this.pendingAdds.size; ++i) {
                PendingEntry entry = this.pendingAdds.items[i];
                this.listenersByType[entry.typeIndex].put(entry.key, entry.value);
            }

            this.pendingAdds.clear();
        }

    }

    public void dispatch(PlayerEventType type, Object[] args) {
        if (!this.listenersByType[type.ordinal()].isEmpty()) {
            // A dispatch of the type already being delivered is skipped, which stops direct
            // recursion. A different type nests, and the outer busy flag and type are saved and
            // restored around it.
            if (this.dispatchingType != type) {
                boolean outerBusy = this.busy;
                PlayerEventType outerType = this.dispatchingType;
                this.busy = true;
                this.dispatchingType = type;
                this.fireListeners(type.ordinal(), args);
                this.dispatchingType = outerType;
                this.busy = outerBusy;
                // Only the outermost level replays pending changes, because an outer delivery may
                // still be iterating the maps they would alter.
                if (!outerBusy) {
                    this.applyPending();
                }
            }
        }
    }

    void fireListeners(int type, Object[] args) {
        OrderedMap listeners = this.listenersByType[type];
        if (!listeners.isEmpty()) {
            Iterator iterator = listeners.iterator();

            while(iterator.hasNext()) {
                ObjectMap.Entry entry = (ObjectMap.Entry)iterator.next();
                Object value = entry.value;
                // Listeners are checked in order: Runnable first, then ActionListener with the
                // args. The RewardListener cast is used only for VideoReward, which needs an
                // AdPointId in args[0], and a value matching none of these is skipped.
                if (value instanceof Runnable) {
                    ((Runnable)value).run();
                } else if (value instanceof GameContext.ActionListener) {
                    ((GameContext.ActionListener)value).onAction(args);
                } else if (type == PlayerEventType.VideoReward.ordinal()) {
                    ((GameContext.RewardListener)entry.value).onReward((AdPointId)args[0]);
                }
            }
        }
    }

    /**
     * A deferred registration: the type ordinal, the owner key and the listener.
     */
    class PendingEntry {
        int typeIndex;
        Object key;
        Object value;

        PendingEntry(int typeIndex, Object key, Object value) {
            this.typeIndex = typeIndex;
            this.key = key;
            this.value = value;
        }
    }
}
