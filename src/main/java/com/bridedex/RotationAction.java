package com.bridedex;

/** Turns the node from its rotation at the track's start to the track's Float (degrees). */
class RotationAction extends TweenAction {
    float end;
    float start;

    @Override
    void attach(Object data) {
        end = (Float) data;
    }

    @Override
    void onAdd(SceneNode owner) {
        start = owner.getRotation();
    }

    @Override
    void update(SceneNode owner, float progress) {
        owner.setRotation(start + (end - start) * progress);
    }
}
