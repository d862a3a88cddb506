package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A queue manager that executes tasks one after another in order of registration.
 */
public class TaskQueue implements AdSessionSetup.TaskListener {
    
    private final ArrayDeque<AdSessionSetup> pendingTasks;
    private AdSessionSetup currentTask;
    private final BlockingQueue<Runnable> workQueue;
    private final ThreadPoolExecutor executor;
    
    public TaskQueue() {
        pendingTasks = new ArrayDeque<>();
        currentTask = null;
        workQueue = new LinkedBlockingQueue<>();
        executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, workQueue);
    }
    
    private void dispatchNext() {
        currentTask = pendingTasks.poll();
        if (currentTask == null) return;
        currentTask.start(executor);
    }
    
    public void enqueue(AdSessionSetup task) {
        task.setListener(this);
        pendingTasks.add(task);
        if (currentTask == null) {
            dispatchNext();
        }
    }
    
    @Override
    public void onTaskFinished(AdSessionSetup task) {
        currentTask = null;
        dispatchNext();
    }
}
