/*
 * Runs keyed alarm tasks through AlarmManager broadcasts and re-arms them after each firing.
 * schedule registers one dynamic receiver per task key for the task's action and sets a wake-up
 * alarm whose broadcast carries the key. That receiver looks the key up in the shared
 * registrations map and, by task type, runs and re-arms the task or cancels it. cancel removes the
 * registration, cancels the pending alarm and unregisters the receiver. Every caller shares the
 * single instance handed out by getInstance.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.android.alarm.type.AlarmType;

import java.util.Calendar;
import java.util.concurrent.ConcurrentHashMap;

public class AlarmScheduler {

    /**
     * Extra name under which the task key travels in the alarm intent; the receiver reads the same
     * name to find its registration.
     */
    private static final String extraKey = "";

    private Context context;

    /**
     * Maps a task key to its receiver and task; schedule, cancel and every receiver touch it only
     * inside a block synchronized on the map itself.
     */
    private ConcurrentHashMap<String, Registration> registrations;

    private AlarmManager alarmManager;

    private static AlarmScheduler instance = null;

    /**
     * With a null context the fields stay null, and schedule and cancel then return early on their
     * null checks.
     */
    private AlarmScheduler(Context context){
        if (context == null) {
            return;
        }
        this.context = context;
        alarmManager = (AlarmManager)context.getSystemService(StringDecryptor.decrypt(""));
        registrations = new ConcurrentHashMap<String, Registration>();
    }

    /**
     * The first call fixes the context; later calls return the same instance and ignore their
     * argument, even if the first context was null.
     */
    public static synchronized AlarmScheduler getInstance(Context context){
        if (instance == null) {
            instance = new AlarmScheduler(context);
        }
        return instance;
    }

    public void schedule(AlarmTask q){
        if (context == null) {
            return;
        }

        if (alarmManager == null || q == null || TextUtils.isEmpty(q.getAction())) {
            return;
        }

        if (registrations == null) {
            return;
        }

        // A key already present keeps its first registration, so no second receiver is registered
        // and the map keeps the task object first stored for that key.
        synchronized (registrations) {
            if (!registrations.containsKey(q.getKey())) {
                registrations.put(q.getKey(), createReceiver(q, context));
            }
        }

        Intent intent = new Intent(q.getAction());
        intent.putExtra(extraKey, q.getKey());
        // Request code 0 with FLAG_UPDATE_CURRENT: intents that differ only in extras yield the
        // same PendingIntent, so a later task with the same action replaces the earlier alarm and
        // its key extra.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        q.setPendingIntent(sender);
        long triggerAtTime = q.getTriggerTime();
        try {
            // RTC_WAKEUP takes wall-clock milliseconds and wakes the device; a SecurityException
            // is only printed, which leaves the task registered with no alarm set.
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtTime, sender);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public void cancel(AlarmTask q){
        if (q == null) {
            return;
        }
        cancel(q.getKey());
    }

    public void cancel(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }


        if (registrations == null) {
            return;
        }

        Registration registration = null;
        // Removing under the lock hands the registration to one caller only, so the teardown below
        // runs at most once per registration.
        synchronized (registrations) {
            registration = registrations.remove(key);
        }

        if (registration != null) {
            AlarmTask q = registration.task;
            if (q != null) {
                q.setCancelled(true);
                PendingIntent intent = q.getPendingIntent();

                if (intent != null && alarmManager != null) {
                    alarmManager.cancel(intent);
                }

                q.onCancelled();
            }

            BroadcastReceiver receiver = registration.receiver;

            if (receiver != null) {
                context.unregisterReceiver(receiver);
            }
        }
    }

    private class Registration {
        private BroadcastReceiver receiver;

        private AlarmTask task;

        private Registration(AlarmTask q, BroadcastReceiver receiver) {
            this.task = q;
            this.receiver = receiver;
        }
    }

    /**
     * The receiver ignores the task captured here and reads the task from the map by the intent's
     * key, so it acts only while that key is still registered.
     */
    private Registration createReceiver(final AlarmTask q, Context context) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                String action = intent.getAction();

                String key = intent.getStringExtra(extraKey);
                if (TextUtils.isEmpty(key)) {
                    return;
                }

                if (TextUtils.isEmpty(action)) {
                    return;
                }

                if (registrations == null) {
                    return;
                }

                Registration registration = null;
                synchronized (registrations) {
                    registration = registrations.get(key);
                }

                if (registration == null) {
                    return;
                }

                AlarmTask q = registration.task;
                if (q == null) {
                    return;
                }

                if (q.isCancelled()) {
                    return;
                }

                // Interval tasks run, then are re-armed at now plus the interval, e.g. interval
                // 60000 firing at T re-arms for T+60000; an interval of zero or less ends them
                // through cancel.
                if (q.getType() == AlarmType.INTERVAL) {
                    q.execute();

                    if (q.getInterval() > 0) {
                        long trigger = System.currentTimeMillis() + q.getInterval();
                        q.setTriggerTime(trigger);
                        schedule(q);
                    } else {
                        cancel(q);
                    }

                } else if (q.getType() == AlarmType.DAILY) {
                    // Trace for hour 8: woken at 08:05 it runs and re-arms for 08:00 tomorrow; at
                    // 07:30 it re-arms for 08:00 today without running; at 08:20 or 09:00 it
                    // re-arms for 08:00 tomorrow without running.
                    Calendar alarmCalendar = Calendar.getInstance();
                    int hour = q.getHour();

                    // A negative hour cancels the task and stops any further rescheduling.
                    if (hour < 0) {
                        cancel(q);
                        return;
                    }
                    int oldHour = alarmCalendar.get(Calendar.HOUR_OF_DAY);
                    int minute = alarmCalendar.get(Calendar.MINUTE);
                    long trigger;

                    // fire only when woken within the first minutes of the target hour
                    if (oldHour == hour && minute < 10) {
                        q.execute();

                        alarmCalendar.add(Calendar.DATE, 1);
                        alarmCalendar.set(Calendar.HOUR_OF_DAY, hour);
                        alarmCalendar.set(Calendar.MINUTE, 0);
                        alarmCalendar.set(Calendar.SECOND, 0);
                        trigger = alarmCalendar.getTimeInMillis();
                        q.setTriggerTime(trigger);
                        schedule(q);

                    } else if (oldHour < hour) {
                        int delta = hour - oldHour;
                        // Adding the hour difference keeps today's date; minutes and seconds are
                        // then zeroed so the alarm lands exactly on the hour.
                        alarmCalendar.add(Calendar.HOUR_OF_DAY, delta);
                        alarmCalendar.set(Calendar.MINUTE, 0);
                        alarmCalendar.set(Calendar.SECOND, 0);
                        trigger = alarmCalendar.getTimeInMillis();
                        q.setTriggerTime(trigger);
                        schedule(q);

                    } else {
                        alarmCalendar.add(Calendar.DATE, 1);
                        alarmCalendar.set(Calendar.HOUR_OF_DAY, hour);
                        alarmCalendar.set(Calendar.MINUTE, 0);
                        alarmCalendar.set(Calendar.SECOND, 0);
                        trigger = alarmCalendar.getTimeInMillis();
                        q.setTriggerTime(trigger);
                        schedule(q);
                    }

                }
            }
        };

        context.registerReceiver(receiver, new IntentFilter(q.getAction()));
        return new Registration(q, receiver);
    }
}
