/*
 * Keeps a game clock in Unix seconds, set from server time through setCurrentTime and then moved
 * forward by one on each tick. advanceTime updates the host timestamp and the seconds left to the
 * daily reset, calls onNewDay through recalcDay when the daily boundary passes, recomputes the
 * weekly boundary, and saves when needed. TimerState holds startTime, lastTime, count and bonus,
 * and stores them in Preferences through StringCodec. load should run first, so that the reset
 * boundaries come from the saved time. While no server time is known, schedulePrompt keeps asking
 * for it on a repeating scheduler task.
 */
package com.telmelio.game;

import com.bridedex.StringCodec;
import com.bridedex.Debug;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.Calendar;

import unnamed.StringDecryptor;

public class RewardTimer {
    /**
     * Seconds left until dailyReset, recomputed on each time update and on each new day.
     */
    private long remaining;
    private final GameContext ctx;
    private TimerState state;
    private long currentTime = 0L;
    /**
     * Ticks left before a dirty state is saved; save puts it back to 10.
     */
    private int countdown = 10;
    private boolean dirty;
    private int attempts;
    private int elapsedDelta;
    private final Preferences prefs;
    private long dailyReset;
    private long lastTime;
    private long weeklyReset;

    public RewardTimer(GameContext ctx) {
        this.ctx = ctx;
        this.prefs = Gdx.app.getPreferences(StringDecryptor.decrypt(""));
        this.state = new TimerState();
    }

    private void recalcDay() {
        if (Debug.enabled) {
            Debug.log(StringDecryptor.decrypt(""), new Object[]{StringDecryptor.decrypt("")});
        }

        this.dailyReset = this.computeDailyReset(this.currentTime, 0);
        this.remaining = this.dailyReset - this.currentTime;
        this.ctx.onNewDay();
    }

    private void recalcWeek() {
        this.weeklyReset = this.computeWeeklyReset(this.currentTime, 0);
    }

    public float rewardMultiplier() {
        // Grows with the square of attempts: 1 gives 1.55, 4 gives 3.8, and 5 would give 5.15, so
        // from 5 on it is capped at 5.
        float multiplier = this.attempts * this.attempts * 0.15F + 1.4F;
        return multiplier > 5.0F ? 5.0F : multiplier;
    }

    public int getCount() {
        return this.state.count;
    }

    void incrementAttempts() {
        ++this.attempts;
        this.ctx.adManager.adCallback.requestServerTime();
    }

    public void schedulePrompt() {
        this.incrementAttempts();
        // Only while no server time exists: after 1.4F a task requests the time again and sets the
        // named interval to rewardMultiplier(), so the retries slow down, or to 45 once the time
        // has arrived.
        if (this.currentTime == 0L) {
            this.ctx.scheduler.schedule(1.4F, () -> {
                this.incrementAttempts();
                if (this.currentTime == 0L) {
                    this.ctx.scheduler.setInterval(StringDecryptor.decrypt(""), this.rewardMultiplier());
                } else {
                    this.ctx.scheduler.setInterval(StringDecryptor.decrypt(""), 45.0F);
                }

            }, StringDecryptor.decrypt(""), -1);
        }
    }

    public void reset() {
        this.ctx.scheduler.cancel(StringDecryptor.decrypt(""));
        // Resetting attempts makes the retry interval start again from its smallest value.
        this.attempts = 0;
        this.schedulePrompt();
    }

    public void save() {
        this.lastTime = this.state.startTime;
        this.state.save();
        this.prefs.flush();
        this.dirty = false;
        this.countdown = 10;
    }

    public void load() {
        this.state.load();
        // A fresh state with no lastTime takes the current device time in seconds.
        if (this.state.lastTime == 0L) {
            this.state.lastTime = System.currentTimeMillis() / 1000L;
        }

        this.lastTime = this.state.startTime;
        // Boundaries come from the stored startTime, which before any server time is the default
        // 1555100000.
        this.dailyReset = this.computeDailyReset(this.state.startTime, 0);
        this.weeklyReset = this.computeWeeklyReset(this.state.startTime, 0);
    }

    /**
     * Cuts the time down to the given hour of the same local day, then moves to Monday. Calendar
     * numbers Sunday 1 to Saturday 7, so Tuesday (3) adds 7-3+2 = 6 days and Saturday adds 2. Only
     * on a Monday can the result be at or before the input, and then a week is added.
     */
    public long computeWeeklyReset(long seconds, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000L);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        long reset = calendar.getTimeInMillis() / 1000L;
        // Advance to the coming Monday
        if (dayOfWeek == Calendar.SUNDAY) {
            reset += 86400L;
        } else if (dayOfWeek != Calendar.MONDAY) {
            reset += (7 - dayOfWeek + 2) * 86400L;
        }

        if (seconds >= reset) {
            reset += 604800L;
        }

        return reset;
    }

    public void tick() {
        // The clock moves only after server time has been set, but the countdown always runs, so a
        // dirty state is saved at most once every 10 ticks.
        if (this.currentTime != 0L) {
            ++this.state.count;
            this.advanceTime(this.currentTime + 1L);
        }

        --this.countdown;
        if (this.dirty && this.countdown <= 0) {
            this.countdown = 10;
            this.save();
        }

    }

    public void refresh() {
        this.recalcDay();
    }

    private void advanceTime(long time) {
        // While startTime still has its default, lastTime follows the new time, so the first real
        // time gives an elapsedDelta of 0 instead of a jump from the default.
        if (this.state.startTime == 1555100000L) {
            this.lastTime = time;
        }

        // The first real time, when currentTime is still 0, always forces a save.
        boolean needSave = this.currentTime == 0L;
        if (this.state.lastTime == 0L) {
            this.state.lastTime = this.state.startTime;
        }

        // Seconds since the last saved startTime; a jump of more than 60 is logged.
        this.elapsedDelta = (int)(time - this.lastTime);
        if (this.elapsedDelta > 60) {
            Debug.log(StringDecryptor.decrypt(""), new Object[]{this.elapsedDelta});
        }

        this.currentTime = time;
        this.state.startTime = time;
        this.dirty = true;
        this.ctx.setTimestamp(time);
        this.remaining = this.dailyReset - time;
        if (time >= this.dailyReset) {
            this.recalcDay();
            needSave = true;
        }

        if (time >= this.weeklyReset) {
            this.recalcWeek();
            needSave = true;
        }

        if (needSave) {
            this.save();
        }

    }

    void updateTime(long time) {
        // Times below 1555100000 or older than the current clock are dropped, so the clock never
        // moves back; an equal time is accepted.
        if (time >= 1555100000L && (this.currentTime == 0L || this.currentTime <= time)) {
            this.advanceTime(time);
        }
    }

    /**
     * Cuts the time down to the given hour of the same local day and adds a day if the time is
     * already at or past it. With hour 0, 10:30 gives today's 00:00, which is not later, so the
     * result is the next midnight.
     */
    public long computeDailyReset(long seconds, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000L);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        long reset = calendar.getTimeInMillis() / 1000L;
        if (seconds >= reset) {
            reset += 86400L;
        }

        return reset;
    }

    public int getElapsedDelta() {
        return this.elapsedDelta;
    }

    public void setCurrentTime(long millis) {
        // Zero means the time is unknown: tick stops advancing the clock and the host timestamp is
        // cleared. Other values are milliseconds, turned into seconds before the update.
        if (millis == 0L) {
            this.currentTime = 0L;
            this.ctx.setTimestamp(0L);
            if (Debug.enabled) {
                Debug.log(StringDecryptor.decrypt(""), new Object[]{StringDecryptor.decrypt("")});
            }

        } else {
            if (Debug.enabled) {
                Debug.log(StringDecryptor.decrypt(""), new Object[]{StringDecryptor.decrypt("") + millis});
            }

            this.updateTime(millis / 1000L);
            this.save();
        }
    }

    public long getRemaining() {
        return this.remaining;
    }

    public void dispose() {
    }

    class TimerState {
        long startTime = 1555100000L;
        long lastTime = 0L;
        int count = 0;
        long bonus = 0L;

        void save() {
            // The four fields are joined in a fixed order and encoded; load splits them in the
            // same order, so both methods must change together.
            String encoded = StringCodec.encode(this.startTime + StringDecryptor.decrypt("") + this.lastTime + StringDecryptor.decrypt("") + this.count + StringDecryptor.decrypt("") + this.bonus);
            RewardTimer.this.prefs.putString(StringDecryptor.decrypt(""), encoded);
        }

        void load() {
            String[] parts = StringCodec.decode(RewardTimer.this.prefs.getString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))).split(StringDecryptor.decrypt(""));
            // Parts are read by position, so a stored or default value that does not decode to
            // four numeric parts makes a parse or index throw.
            this.startTime = Long.parseLong(parts[0]);
            this.lastTime = Long.parseLong(parts[1]);
            this.count = Integer.parseInt(parts[2]);
            this.bonus = Long.parseLong(parts[3]);
        }
    }
}
