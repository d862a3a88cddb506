/*
 * Measures wall-clock milliseconds from construction, leaving out paused time by moving the start
 * forward on resume.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * 计时器：从创建起计时，暂停期间不计入
 */
public class Timer {
    private long start = System.currentTimeMillis();
    private long pausedAt;

    public Timer(TimeUnit unit) {
    }

    public void pause() {
        // pausedAt of 0 means running, so pausing again keeps the first pause time; while paused,
        // the elapsed time stays frozen.
        if (pausedAt == 0) pausedAt = System.currentTimeMillis();
    }

    public void resume() {
        if (pausedAt != 0) {
            start += System.currentTimeMillis() - pausedAt;
            pausedAt = 0;
        }
    }

    public long elapsedMillis() {
        return (pausedAt != 0 ? pausedAt : System.currentTimeMillis()) - start;
    }
}
