package com.bridedex;

/**
 * Dim layer that takes every touch that reaches it while it is touchable.
 */
public class MaskWidget extends Image implements Action {

    public MaskWidget(String url) {
        super(url);
        addAction(this);
    }

    @Override
    public boolean start(TouchEvent e) {
        // the popup that holds the layer hears the touch too: one outside its panel hides it
        if (parent instanceof Action) ((Action) parent).start(e);
        return true;
    }

    @Override
    public void onUpdate(TouchEvent e) {
    }

    @Override
    public void act(TouchEvent e) {
    }

    @Override
    public void reset(TouchEvent e) {
    }
}
