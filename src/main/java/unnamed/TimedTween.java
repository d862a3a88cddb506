/*
 * Animates a long value from its current value to a target over a fixed half second. start records
 * the start, end and difference, and sets running only when the target differs. update must then
 * be called each frame with the elapsed seconds. In mode 2, progress goes through converter into
 * valueSetter and currentValue is left alone; in other modes currentValue is interpolated linearly
 * and snapped to endValue at the end.
 */
package unnamed;

public class TimedTween {

    public boolean running;
    private double elapsed;
    private long currentValue;
    private long startValue;
    private long endValue;
    private long delta;
    private double durationSeconds;
    private int mode = 1;
    private com.bridedex.TweenValue valueSetter;
    private com.bridedex.TweenValue easing;
    private com.bridedex.TweenValue converter;

    public TimedTween(int mode) {
        new com.bridedex.TweenValue(0);
        this.valueSetter = new com.bridedex.TweenValue(0);
        this.easing = new com.bridedex.TweenValue(0);
        this.converter = new com.bridedex.TweenValue(0);
        new com.bridedex.TweenValue(0);
        this.mode = mode;
    }

    public boolean isRunning() {
        return this.running;
    }

    public long getCurrentValue() {
        return this.currentValue;
    }

    public void setCurrentValue(long value) {
        this.currentValue = value;
    }

    public void start(long value) {
        // Starting toward the value already held does nothing, so running and elapsed keep their
        // old values.
        if (this.currentValue != value) {
            this.running = true;
            this.startValue = this.currentValue;
            this.endValue = value;
            this.delta = this.endValue - this.startValue;
            this.durationSeconds = 0.5d;
            this.elapsed = 0.0d;
        }
    }


    public void update(float deltaTime) {
        if (this.running) {
            this.elapsed += (double) deltaTime;
            if (this.elapsed >= this.durationSeconds) {
                // Clamping elapsed and snapping to endValue stops overshoot when a long frame
                // passes the end.
                this.elapsed = this.durationSeconds;
                this.running = false;
                if (this.mode != 2) {
                    this.currentValue = this.endValue;
                } else {
                    this.valueSetter.set(this.converter.convert(1.0d));
                }
            } else {
                double progress = this.elapsed / this.durationSeconds;
                if (this.mode == 2) {
                    this.valueSetter.set(this.converter.convert(Double.valueOf(progress)));
                } else {
                    // Going from 100 to 200, after 0.2 s the progress is 0.4 and currentValue
                    // becomes 100 + 100 * 0.4 = 140.
                    this.currentValue = (long) (((double) this.startValue) + (((double) this.delta) * progress));
                }
            }
        }
    }
}
