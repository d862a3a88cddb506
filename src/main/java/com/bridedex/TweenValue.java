package com.bridedex;

/** A value slot of a TimedTween: converts a progress (identity) and stores a value. */
public class TweenValue {
    double value;

    public TweenValue(int value) {
        this.value = value;
    }

    public double convert(double progress) {
        return progress;
    }

    public void set(double value) {
        this.value = value;
    }
}
