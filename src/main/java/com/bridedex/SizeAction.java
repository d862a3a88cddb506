package com.bridedex;

import com.badlogic.gdx.math.Vector2;

/** Sizes the node from its size at the track's start to the track's Vector2. */
class SizeAction extends TweenAction {
    Vector2 end;
    float startX;
    float startY;

    @Override
    void attach(Object data) {
        end = (Vector2) data;
    }

    @Override
    void onAdd(SceneNode owner) {
        startX = owner.getScaleXValue();
        startY = owner.getScaleX();
    }

    @Override
    void update(SceneNode owner, float progress) {
        owner.setSizeLimited(startX + (end.x - startX) * progress, startY + (end.y - startY) * progress);
    }
}
