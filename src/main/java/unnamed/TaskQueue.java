/*
 * Runs JsonAsyncTasks strictly one after another. enqueue registers this object as the task's
 * listener and starts the task only when none is running. Each finished task calls onTaskFinished,
 * which clears the current slot and starts the next task from the deque.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A queue manager that executes tasks one after another in order of registration.
 */
public class TaskQueue implements JsonAsyncTask.TaskListener {
    
    private final ArrayDeque<JsonAsyncTask> pendingTasks;
    private JsonAsyncTask currentTask;
    private final BlockingQueue<Runnable> workQueue;
    private final ThreadPoolExecutor executor;
    
    public TaskQueue() {
        pendingTasks = new ArrayDeque<>();
        currentTask = null;
        workQueue = new LinkedBlockingQueue<>();
        // One core and one maximum thread with an unbounded queue, so at most one task body runs
        // at a time. The thread may end after 1 s idle only if core timeout is enabled.
        executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, workQueue);
    }
    
    private void dispatchNext() {
        currentTask = pendingTasks.poll();
        // An empty deque leaves currentTask null, so the next enqueue starts its task at once.
        if (currentTask == null) return;
        currentTask.executeOn(executor);
    }
    
    public void enqueue(JsonAsyncTask task) {
        // Set before queueing so the task's completion calls back here and advances the queue.
        task.setListener(this);
        pendingTasks.add(task);
        if (currentTask == null) {
            dispatchNext();
        }
    }
    
    @Override
    public void onTaskFinished(JsonAsyncTask task) {
        currentTask = null;
        dispatchNext();
    }
}
