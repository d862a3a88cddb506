/*
 * Base for recurring jobs: a subclass implements run() and calls scheduleTask, which wraps run()
 * in an AlarmTask. That task first fires one period from now, reports periodMs as its interval,
 * and after each run tells the optional callback the task name.
 */
package unnamed;

import android.content.Context;

/**
 * 周期任务基类：scheduleTask 用 AlarmScheduler 按间隔触发 run()
 */
public abstract class PeriodicTask {
    protected final Context context;
    protected final AnalyticsHost host;
    private final TaskCallback callbacks;

    public PeriodicTask(Context context, TaskCallback callbacks) {
        this.context = context;
        this.callbacks = callbacks;
        this.host = AnalyticsConfig.getInstance();
    }

    protected void scheduleTask(final String name, final long periodMs, String group, String tag) {
        // The alarm id joins group, name and tag, e.g. "g", "n", "t" gives "gnt".
        AlarmTask task = new AlarmTask(group + name + tag) {
            @Override
            public void execute() {
                run();
                if (callbacks != null) {
                    callbacks.onTaskRun(name);
                }
            }

            @Override
            public long getInterval() {
                return periodMs;
            }
        };
        task.setTriggerTime(System.currentTimeMillis() + periodMs);
        AlarmScheduler.getInstance(context).schedule(task);
    }

    public abstract void run();
}
