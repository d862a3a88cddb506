/*
 * Scene node that drags a set of sibling nodes along with its own origin. notifyChild fixes a
 * group id on its first call. applyConfig then gathers the parent's children whose align equals
 * that id and records their origins. notifyTransformChanged moves each gathered node by how far
 * this node's origin has shifted from the x and y read in readFrom.
 */
package com.bridedex;

import com.badlogic.gdx.utils.Array;

public class FollowGroup extends SceneNode {
    private int groupId = -1;
    private float offsetX;
    private float offsetY;
    Array<OffsetChild> offsetChildren = null;

    @Override
    public void notifyTransformChanged() {
        super.notifyTransformChanged();

        if (offsetChildren != null) {
            float deltaX = getOriginX() - offsetX;
            float deltaY = getOriginY() - offsetY;
            OffsetChild child;
            for (int i = 0; i < offsetChildren.size; i++) {
                child = offsetChildren.items[i];
                // For example, offsetX 10 and an origin now at 15 give deltaX 5, so a child
                // recorded at startX 20 is placed at 25.
                child.actor.setPositionXY(child.startX + deltaX, child.startY + deltaY);
            }
        }
    }

    @Override
    public void setEnabled(boolean z) {
        // Enabling or disabling also shows or hides every followed node; a repeated call with the
        // same value does nothing.
        if (enabled != z) {
            super.setEnabled(z);
            if (offsetChildren != null) {
                for (int i = 0; i < offsetChildren.size; i++) {
                    offsetChildren.items[i].actor.visible = z;
                }
            }
        }
    }

    @Override
    protected void onInvalidate() {
        super.onInvalidate();
    }

    @Override
    protected void onLayout() {
    }

    @Override
    void readFrom(WidgetData s) {
        super.readFrom(s);
        offsetX = s.x;
        offsetY = s.y;

        SceneNodeData settings = s.extra;
        if (settings != null) {
            FollowData data = (FollowData) settings;
        }
    }

    @Override
    public void applyConfig(WidgetData frameNodes) {
        // With no group id set, nothing is collected and the other hooks leave siblings alone;
        // with an id set, parent must be non-null.
        if (groupId != -1) {
            offsetChildren = new Array<>(OffsetChild.class);
            for (int i = 0; i < parent.children.size; i++) {
                SceneNode a = parent.children.get(i);
                if (groupId == a.align) {
                    OffsetChild child = new OffsetChild();
                    child.actor = a;
                    child.startX = a.getOriginX();
                    child.startY = a.getOriginY();
                    offsetChildren.add(child);
                }
            }
        }
    }

    @Override
    protected void onDispose() {
        super.onDispose();

        offsetChildren = null;
    }

    @Override
    public void notifyChild(SceneNode child) {
        // Only the first notification sets the id, taken from that child's own child count minus
        // one.
        if (groupId == -1)
            groupId = child.children.size - 1;
    }

    static class OffsetChild {
        SceneNode actor;
        float startX;
        float startY;
    }
}
