/*
 * Runs JsonAsyncTask instances one after another on a one-thread executor. enqueue adds a task and
 * starts it directly when nothing is current. Each task reports completion through onTaskFinished,
 * which clears current and starts the next queued task in arrival order.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SerialTaskQueue implements JsonAsyncTask.TaskListener {
    private final ArrayDeque<JsonAsyncTask> queue = new ArrayDeque<>();
    private final BlockingQueue<Runnable> workQueue;
    private final ThreadPoolExecutor executor;

    /**
     * The task now running; null means the queue is idle, so the next enqueue starts work
     * immediately.
     */
    private JsonAsyncTask current = null;

    public SerialTaskQueue() {
        workQueue = new LinkedBlockingQueue<>();
        // Core and maximum pool size are both 1, so tasks handed to this executor run on a single
        // thread.
        executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, workQueue);
    }

    private void runNext() {
        JsonAsyncTask next = queue.poll();
        current = next;
        if (next != null) {
            next.executeOn(executor);
        }
    }

    public void enqueue(JsonAsyncTask task) {
        // The listener is set before the task can start; without it, the task's completion would
        // never advance the queue.
        task.setListener(this);
        queue.add(task);
        // 没有待执行任务则直接执行
        if (this.current == null) {
            runNext();
        }
    }

    @Override
    public void onTaskFinished(JsonAsyncTask task) {
        this.current = null;
        runNext();
    }
}
