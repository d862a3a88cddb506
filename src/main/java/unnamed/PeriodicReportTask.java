/*
 * A repeating job that, on each run, flushes the reporter's cached events and then calls onTick on
 * every given config listener. schedule registers it under a fixed name, group and tag with an
 * interval of 28,800,000 ms, which is eight hours.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public class PeriodicReportTask extends PeriodicTask {
    private final static String TASK_GROUP = StringDecryptor.decrypt("");
    public final static String TASK_NAME = StringDecryptor.decrypt("");
    public final static String TASK_TAG = StringDecryptor.decrypt("") + PeriodicReportTask.class.getSimpleName();
    ArrayList<ConfigCenter.Listener> listeners;

    public PeriodicReportTask(Context context, ArrayList<ConfigCenter.Listener> listeners, TaskCallback callbacks) {
        super(context, callbacks);

        this.listeners = listeners;
    }

    public void schedule() {
        scheduleTask(TASK_NAME, 28800000L, TASK_GROUP, TASK_TAG);
    }

    @Override
    public void run() {
        // 尝试上报缓存中的事件
        host.getReporter().flush();
        // The flush has already happened at this point, so it runs even when no listener list was
        // passed in.
        if (listeners == null) {
            return;
        }
        // 通知监听器
        for (ConfigCenter.Listener listener : listeners) {
            listener.onTick();
        }
    }

    public void setPeriod(int minPeriod) {
        // The value goes to the reporter; it does not change this task's own eight-hour interval.
        host.getReporter().setPeriod(minPeriod);
    }
}
