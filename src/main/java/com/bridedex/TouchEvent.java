package com.bridedex;

/**
 * Touch registration of one action on one node, and the event handed to the action:
 * x/y is the touch point in the node's local space, stageX/stageY on the stage.
 */
public class TouchEvent {
    public SceneNode node;
    public Action action;
    /** Input of the node is locked. */
    public boolean disabled;
    /** The registration takes part in dispatch. */
    public boolean enabled;
    /** The action holds a pointer (pressed). */
    public boolean visible;
    /** The registration waits for the router to sort it into draw order. */
    public boolean dirty;
    public float x;
    public float y;
    public float stageX;
    public float stageY;
    public int pointer;

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
}
