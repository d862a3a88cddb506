/*
 * Maps the generic Action callbacks onto touch callbacks: start goes to touchDown and returns its
 * boolean, onUpdate goes to touchDragged, act goes to touchUp, and reset goes to touchCancel.
 */
package com.bridedex;

/**
 * {@link Action} with touch names.
 */
public interface TouchListener extends Action {
    boolean touchDown(TouchEvent e);

    void touchUp(TouchEvent e);

    void touchDragged(TouchEvent e);

    void touchCancel(TouchEvent e);

    @Override
    default boolean start(TouchEvent e) {
        return touchDown(e);
    }

    @Override
    default void onUpdate(TouchEvent e) {
        touchDragged(e);
    }

    @Override
    default void act(TouchEvent e) {
        touchUp(e);
    }

    @Override
    default void reset(TouchEvent e) {
        touchCancel(e);
    }
}
