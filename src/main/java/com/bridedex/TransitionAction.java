package com.bridedex;

/** Plays the node's transition named by the track's String when the track starts. */
class TransitionAction extends TweenAction {
    String name;

    @Override
    void attach(Object data) {
        name = (String) data;
    }

    @Override
    void onAdd(SceneNode owner) {
        owner.actionQueue.play(name);
    }
}
