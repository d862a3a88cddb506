package com.bridedex;

import com.badlogic.gdx.math.Vector2;

/** Skews the node from its skew at the track's start to the track's Vector2. */
class SkewAction extends TweenAction {
    Vector2 end;
    float startX;
    float startY;

    @Override
    void attach(Object data) {
        end = (Vector2) data;
    }

    @Override
    void onAdd(SceneNode owner) {
        startX = owner.transform.skewX;
        startY = owner.transform.skewY;
    }

    @Override
    void update(SceneNode owner, float progress) {
        owner.setSkew(startX + (end.x - startX) * progress, startY + (end.y - startY) * progress);
    }
}
