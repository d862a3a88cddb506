/*
 * Times an ad-related interval as a statistics event that finishes once, either through end or the
 * static endOnPause, endOnResume and endOnDestroy hooks, each recording a stop time and passing
 * its own WDFKy action to finishWith. Finishing adds elapsed time and optional labels and duration
 * as parameters when enabled, notifies EventHub according to the action, then removes itself from
 * EventTracker and marks itself completed.
 */
package unnamed;

import android.app.Activity;

import com.android.WDFKy.WDFKy.WDFKy;

import java.util.concurrent.TimeUnit;

public class AdTimer extends StatEvent<AdTimer> {
    private TimeUnit timeUnit;
    private Timer timer;
    private long startTime;
    private long stopTime;
    private boolean ended;
    private boolean logPause;
    private String pauseLabel;
    private boolean logDuration;
    private String startLabel;
    private String endLabel;
    private boolean logLabels;
    private int activityHash;

    /**
     * Created lazily with timeUnit, so the first pause or elapsed read creates it.
     */
    private Timer getTimer() {
        if (timer == null) {
            timer = new Timer(timeUnit);
        }
        return timer;
    }

    /**
     * The ended check makes all finishing paths run once: whichever hook comes first wins and
     * later calls return.
     */
    public static void endOnPause(AdTimer adTimer) {
        if (adTimer.ended)
            return;

        adTimer.stopTime = System.currentTimeMillis();
        adTimer.finishWith(WDFKy.pUxXt);
    }

    private void pauseTimer() {
        getTimer().pause();
    }

    public static void endOnResume(AdTimer adTimer) {
        if (adTimer.ended)
            return;

        adTimer.stopTime = System.currentTimeMillis();
        adTimer.finishWith(WDFKy.uRYnt);
    }

    public static void endOnDestroy(AdTimer adTimer) {
        if (adTimer.ended)
            return;

        adTimer.stopTime = System.currentTimeMillis();
        adTimer.finishWith(WDFKy.WDFKy);
    }

    /**
     * Setting ended first means any later end or endOn call, including one from a listener,
     * returns immediately.
     */
    private void finishWith(WDFKy adAction) {
        ended = true;
        if (isEnabled()) {
            addParam(StringDecryptor.decrypt(""), getElapsed());
            if (ended) {
                if (logPause) {
                    addParam(StringDecryptor.decrypt(""), pauseLabel);
                }

                if (logLabels) {
                    addParam(StringDecryptor.decrypt(""), startLabel);
                    addParam(StringDecryptor.decrypt(""), endLabel);
                }

                // Uses wall-clock millis, unlike the Timer's elapsed value; e.g. startTime 1000
                // and stopTime 4500 log 3500.
                if (logDuration) {
                    addParam(StringDecryptor.decrypt(""), (stopTime - startTime));
                }
            }

            reset();

            if (adAction == null) {
                EventHub.getInstance().onTimerEnd(this);
            } else if (adAction == WDFKy.WDFKy) {
                EventHub.getInstance().onTimerClose(this);
            } else if (adAction == WDFKy.pUxXt) {
                EventHub.getInstance().onTimerPause(this);
            } else if (adAction == WDFKy.uRYnt) {
                EventHub.getInstance().onTimerResume(this);
            }
        }
        // Runs even when the event is disabled, so a disabled timer is still removed and
        // completed.
        EventTracker.getInstance().removeTimer(this);
        setCompleted(true);
    }

    public void end() {
        if (ended) return;

        stopTime = System.currentTimeMillis();
        finishWith(null);
    }

    /**
     * Matches by the activity's hashCode, so only the bound activity pauses it.
     */
    public void onPaused(Activity activity) {
        if (isForActivity(activity.hashCode()) && !ended) {
            pauseTimer();
        }
    }

    /**
     * Resuming the bound activity finishes the timer with a null action, reported to EventHub as
     * an ordinary end.
     */
    public void onResumed(Activity activity) {
        if (isForActivity(activity.hashCode()) && !ended) {
            stopTime = System.currentTimeMillis();
            finishWith(null);
        }
    }

    public boolean isForActivity(int activityHash) {
        return this.activityHash == activityHash;
    }

    public long getElapsed() {
        return getTimer().elapsedMillis();
    }

    protected AdTimer() {
        super(0, null);
    }
}
