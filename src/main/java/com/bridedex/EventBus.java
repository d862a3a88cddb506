/*
 * Queues integer-typed events and delivers them through one Listener callback to subscriptions
 * grouped by target object. post only enqueues. flush swaps the pending queue with a spare buffer,
 * hands each queued event to every subscription of the same type, then applies deferred removals.
 * While a flush is dispatching, removeAll and removeListener record Unsubscription entries instead
 * of changing the map; eventType -1 means all of a target's subscriptions. Events posted during a
 * flush go into the fresh queue and wait for the next flush.
 */
package com.bridedex;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.OrderedMap;

import java.util.Iterator;

public class EventBus {
    /**
     * True only while flush walks its drained buffer; while it is set, removals are queued rather
     * than applied, so the map is never changed under dispatch's iterator.
     */
    private boolean dispatching;
    OrderedMap<Object, Array<Subscription>> listeners;
    Array<Unsubscription> removals;
    Array<QueuedEvent> queue;
    Array<QueuedEvent> nextQueue;
    private final Listener listener;

    public EventBus(Listener listener) {
        this.listeners = new OrderedMap();
        this.removals = new Array(Unsubscription.class);
        this.queue = new Array(QueuedEvent.class);
        this.nextQueue = new Array(QueuedEvent.class);
        this.listener = listener;
    }

    public void flush() {
        int i;
        if (this.queue.size > 0) {
            this.dispatching = true;
            // The spare buffer is cleared and becomes the live queue, so posts made by handlers
            // land there; the drained buffer keeps its events until the next flush clears it as
            // nextQueue.
            this.nextQueue.clear();
            Array<QueuedEvent> temp = this.queue;
            this.queue = this.nextQueue;
            this.nextQueue = temp;
            i = 0;

            // The bound is read once, which works because new posts go to the other buffer and
            // temp cannot grow during the loop.
            for (int n = temp.size; i < n; ++i) {
                QueuedEvent event = (QueuedEvent) temp.get(i);
                this.dispatch(event.eventType, event.args);
            }

            this.dispatching = false;
        }

        // Called even when nothing was queued; it does nothing unless removals were deferred
        // during dispatch.
        this.applyRemovals();
    }

    /**
     * Duplicates are not checked, so subscribing the same listener twice for one type makes it
     * fire twice per event.
     */
    public void subscribe(Object target, int eventType, Object listener) {
        Array<Subscription> list = (Array) this.listeners.get(target);
        if (list == null) {
            list = new Array(Subscription.class);
            this.listeners.put(target, list);
        }

        list.add(new Subscription(eventType, listener));
    }

    public void removeAll(Object target) {
        if (this.dispatching) {
            // -1 marks "every event type" for applyRemovals.
            this.removals.add(new Unsubscription(-1, target));
        } else {
            this.listeners.remove(target);
        }

    }

    public void removeListener(Object target, int eventType) {
        if (!this.dispatching) {
            Array<Subscription> list = (Array) this.listeners.get(target);
            if (list != null) {
                Subscription[] subs = list.toArray();

                // Walking backwards means removeIndex never shifts an entry that has not been
                // checked yet, so the snapshot's indices stay aligned with the list.
                for (int i = subs.length - 1; i >= 0; --i) {
                    if (subs[i].eventType == eventType) {
                        list.removeIndex(i);
                    }
                }
            }
        } else {
            this.removals.add(new Unsubscription(eventType, target));
        }

    }

    public void post(int eventType, Object[] args) {
        this.queue.add(new QueuedEvent(eventType, args));
    }

    /**
     * Visits targets in the OrderedMap's insertion order and each target's subscriptions in
     * subscribe order; the inner bound re-reads size on each step.
     */
    void dispatch(int eventType, Object[] args) {
        if (this.listeners.size > 0) {
            Iterator i = this.listeners.iterator();

            while (true) {
                while (i.hasNext()) {
                    ObjectMap.Entry<Object, Array<Subscription>> pair = (ObjectMap.Entry) i.next();

                    for (int j = 0; j < ((Array) pair.value).size; ++j) {
                        Subscription sub = ((Subscription[]) ((Array) pair.value).items)[j];
                        if (sub.eventType == eventType) {
                            this.listener.onEvent(sub.eventType, sub.listener, args);
                        }
                    }
                }

                return;
            }
        }
    }

    void applyRemovals() {
        if (!this.dispatching) {
            if (this.removals.size != 0) {
                for (int i = 0; i < this.removals.size; ++i) {
                    Unsubscription removal = ((Unsubscription[]) this.removals.items)[i];
                    // -1 removes the whole target; any other type goes through removeListener,
                    // which applies at once because dispatching is false here.
                    if (((Unsubscription[]) this.removals.items)[i].eventType == -1) {
                        this.listeners.remove(removal.target);
                    } else {
                        this.removeListener(removal.target, removal.eventType);
                    }
                }
                this.removals.clear();

            }
        }
    }

    public interface Listener {
        /**
         * Receives the event type, the object given to subscribe and the posted args array.
         */
        void onEvent(int eventType, Object listener, Object[] args);
    }

    static class Unsubscription {
        int eventType;
        Object target;

        Unsubscription(int eventType, Object target) {
            this.eventType = eventType;
            this.target = target;
        }
    }

    static class Subscription {
        int eventType;
        Object listener;

        Subscription(int eventType, Object listener) {
            this.eventType = eventType;
            this.listener = listener;
        }
    }

    static class QueuedEvent {
        int eventType;
        Object[] args;

        public QueuedEvent(int eventType, Object[] args) {
            this.eventType = eventType;
            this.args = args;
        }
    }
}
