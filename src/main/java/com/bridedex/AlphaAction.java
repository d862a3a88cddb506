package com.bridedex;

/** Fades the node from its alpha at the track's start to the track's Float. */
class AlphaAction extends TweenAction {
    float end;
    float start;

    @Override
    void attach(Object data) {
        end = (Float) data;
    }

    @Override
    void onAdd(SceneNode owner) {
        start = owner.getAlpha();
    }

    @Override
    void update(SceneNode owner, float progress) {
        owner.setAlpha(start + (end - start) * progress);
    }
}
