package com.bridedex;

import com.badlogic.gdx.math.Vector2;

/** Scales the node from its scale at the track's start to the track's Vector2. */
class ScaleAction extends TweenAction {
    Vector2 end;
    float startX;
    float startY;

    @Override
    void attach(Object data) {
        end = (Vector2) data;
    }

    @Override
    void onAdd(SceneNode owner) {
        startX = owner.getX();
        startY = owner.getY();
    }

    @Override
    void update(SceneNode owner, float progress) {
        owner.setPosition(startX + (end.x - startX) * progress, startY + (end.y - startY) * progress);
    }
}
