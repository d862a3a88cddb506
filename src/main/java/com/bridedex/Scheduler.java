/*
 * Holds timed tasks that update counts down by the frame delta and runs when they are due; keys
 * let callers test, cancel or re-time them. update iterates a snapshot, so runnables may add or
 * cancel tasks mid-pass, and new tasks start on the next update.
 */
package com.bridedex;

import com.badlogic.gdx.utils.SnapshotArray;

/** Runs tasks after a delay, optionally repeated and under a key. */
public class Scheduler {
    private final SnapshotArray<Task> tasks = new SnapshotArray<>(Task.class);

    static class Task {
        float delay;
        float time;
        Runnable runnable;
        String key;
        int repeat;
    }

    public void schedule(float delay, Runnable runnable) {
        schedule(delay, runnable, null, 0);
    }

    public void schedule(float delay, Runnable runnable, String key) {
        schedule(delay, runnable, key, 0);
    }

    /** repeat: further runs after the first, every delay seconds; -1 repeats forever. */
    public void schedule(float delay, Runnable runnable, String key, int repeat) {
        Task task = new Task();
        task.delay = task.time = delay;
        task.runnable = runnable;
        task.key = key;
        task.repeat = repeat;
        tasks.add(task);
    }

    public void after(float delay, Runnable runnable) {
        schedule(delay, runnable);
    }

    public boolean isScheduled(String key) {
        for (int i = 0; i < tasks.size; i++) {
            // key must be non-null; keys are compared with equals, and unkeyed tasks never match.
            if (key.equals(tasks.get(i).key)) return true;
        }
        return false;
    }

    public boolean has(String key) {
        return isScheduled(key);
    }

    public void cancel(String key) {
        for (int i = tasks.size - 1; i >= 0; i--) {
            if (key.equals(tasks.get(i).key)) tasks.removeIndex(i);
        }
    }

    /** Sets the repeat interval of the tasks under key; the next run comes interval seconds from now. */
    public void setInterval(String key, float interval) {
        for (int i = 0; i < tasks.size; i++) {
            // Every task under key is re-timed.
            if (key.equals(tasks.get(i).key)) tasks.get(i).delay = tasks.get(i).time = interval;
        }
    }

    public void update(float delta) {
        Task[] items = tasks.begin();
        for (int i = 0, n = tasks.size; i < n; i++) {
            Task task = items[i];
            // Skips a task that an earlier runnable in this pass cancelled.
            if (!tasks.contains(task, true)) continue;
            task.time -= delta;
            if (task.time > 0) continue;
            if (task.repeat == 0) {
                tasks.removeValue(task, true);
            } else {
                // repeat 2 gives three runs in all; -1 is never decremented. Overshoot carries
                // over: with delay 1, a time of -0.3 becomes 0.7, yet a long frame still runs a
                // task only once.
                if (task.repeat > 0) task.repeat--;
                task.time += task.delay;
            }
            if (task.runnable != null) task.runnable.run();
        }
        tasks.end();
    }

    public void clear() {
        tasks.clear();
    }
}
