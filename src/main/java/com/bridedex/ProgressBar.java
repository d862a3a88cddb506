/*
 * Sizes a child bar to value / max of the width it had at setup; until setupBehavior finds the
 * bar, setValue only stores the value.
 */
package com.bridedex;

import unnamed.StringDecryptor;

/**
 * Progress bar: the bar child is as wide as value / max of its full width.
 */
public class ProgressBar extends SceneNode {
    float value;
    float max = 1f;
    SceneNode bar;
    float barWidth;

    @Override
    void setupBehavior(FontRecord item) {
        super.setupBehavior(item);
        bar = childrenByName.get(StringDecryptor.decrypt(""));
        if (bar != null) barWidth = bar.getWidth();
    }

    public float getValue() {
        return value;
    }

    @Override
    public void setValue(float value) {
        this.value = value;
        // E.g. barWidth 200, max 1 and value 0.25 give a width of 50; a value above max widens the
        // bar past barWidth.
        if (bar != null) bar.setWidth(barWidth * value / max);
    }

    public void setPercent(float percent) {
        setValue(percent * max);
    }

    public void setProgress(int value) {
        setValue(value);
    }
}
