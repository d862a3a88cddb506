package com.bridedex;

import com.badlogic.gdx.math.Vector2;

/** Moves the node from its position at the track's start to the track's Vector2. */
class XYAction extends TweenAction {
    Vector2 end;
    float startX;
    float startY;

    @Override
    void attach(Object data) {
        end = (Vector2) data;
    }

    @Override
    void onAdd(SceneNode owner) {
        startX = owner.getOriginX();
        startY = owner.getOriginY();
    }

    @Override
    void update(SceneNode owner, float progress) {
        owner.setPositionXY(startX + (end.x - startX) * progress, startY + (end.y - startY) * progress);
    }
}
