/*
 * Base class for scheduled tasks whose key also serves as the broadcast action. It holds the
 * PendingIntent, trigger time and cancelled flag set by whatever schedules it. Subclasses override
 * execute, and getType, getInterval or getHour, to change what runs and when.
 */
package unnamed;

import android.app.PendingIntent;

import com.android.alarm.type.AlarmType;

/**
 * 定时任务：广播 action 即 key；默认按间隔执行（间隔 0 表示只执行一次）
 */
public abstract class AlarmTask {
    private final String key;
    private PendingIntent pendingIntent;
    private long triggerTime;
    private boolean cancelled;

    protected AlarmTask(String key) {
        this.key = key;
    }

    public String getAction() {
        // Action and key are always the same string.
        return key;
    }

    public String getKey() {
        return key;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public long getTriggerTime() {
        return triggerTime;
    }

    public void setTriggerTime(long triggerTime) {
        this.triggerTime = triggerTime;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void onCancelled() {
    }

    public AlarmType getType() {
        // Defaults to INTERVAL with an interval of 0, which the class comment treats as running
        // once.
        return AlarmType.INTERVAL;
    }

    public void execute() {
    }

    public long getInterval() {
        return 0;
    }

    public int getHour() {
        // Returns -1 unless a subclass supplies an hour.
        return -1;
    }
}
