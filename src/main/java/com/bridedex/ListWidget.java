package com.bridedex;

import com.badlogic.gdx.math.MathUtils;

/**
 * List: items are stacked in a column; a content node set with setContent is
 * clipped to the list and scrolled by dragging.
 */
public class ListWidget extends SceneNode implements Action {
    public float lineGap;
    SceneNode content;
    float pressY;
    float startY;

    /** Appends item below the last child. */
    public SceneNode addItem(SceneNode item) {
        float y = 0;
        if (children.size > 0) {
            SceneNode last = children.peek();
            y = last.getOriginY() + last.getHeight() + lineGap;
        }
        item.setPositionXY(0, y);
        addChildNode(item);
        return item;
    }

    public float getContentWidth() {
        return getWidth();
    }

    public void setContent(SceneNode content) {
        this.content = content;
        content.setPositionXY(0, 0);
        addChildNode(content);
        setClip(true, 0, 0, 0, 0);
        addAction(this);
    }

    @Override
    public boolean start(TouchEvent e) {
        pressY = e.stageY;
        startY = content.getOriginY();
        return true;
    }

    @Override
    public void onUpdate(TouchEvent e) {
        float top = Math.min(0, getHeight() - content.getHeight());
        content.setPositionXY(content.getOriginX(), MathUtils.clamp(startY + e.stageY - pressY, top, 0));
    }

    @Override
    public void act(TouchEvent e) {
    }

    @Override
    public void reset(TouchEvent e) {
    }
}
