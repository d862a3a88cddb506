package com.bridedex;

import com.badlogic.gdx.graphics.Color;

/** Tints the node from its colour at the track's start to the track's Color. */
class ColorAction extends TweenAction {
    Color end;
    final Color start = new Color();
    final Color value = new Color();

    @Override
    void attach(Object data) {
        end = (Color) data;
    }

    @Override
    void onAdd(SceneNode owner) {
        Color.rgb888ToColor(start, owner.getColor());
    }

    @Override
    void update(SceneNode owner, float progress) {
        owner.setColor(Color.rgb888(value.set(start).lerp(end, progress)));
    }
}
