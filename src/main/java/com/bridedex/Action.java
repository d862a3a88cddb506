package com.bridedex;

/**
 * Touch handler of a node: press, drag, click (released over the node) and cancel (released elsewhere).
 */
public interface Action {
    /** Pointer pressed over the node; true keeps the pointer for this action. */
    boolean start(TouchEvent e);

    void onUpdate(TouchEvent e);

    void act(TouchEvent e);

    void reset(TouchEvent e);
}
