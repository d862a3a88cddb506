/*
 * Keeps one TouchEvent per node and action in queue, sorted topmost first, and keeps in pressed
 * the event that owns each held pointer. route adds registrations and sets dirty, and update or
 * touchDown redoes the sort lazily. touchDown gives a press to the first matching registration
 * whose action accepts it; touchDragged and touchUp then go straight to that event through
 * pressed.
 */
package com.bridedex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Hands touches to the actions registered on nodes. A press goes to the topmost
 * shown, unlocked node under the point whose action accepts it; that action then
 * gets the drags and the release of the pointer.
 */
public class InputRouter {
    /** Registrations must be sorted into draw order again. */
    public boolean dirty;
    /**
     * Ordered, so removeIndex in flushQueue(node) keeps the draw-order sort intact.
     */
    private final Array<TouchEvent> queue = new Array<TouchEvent>(true, 16, TouchEvent.class);
    private final IntMap<TouchEvent> pressed = new IntMap<TouchEvent>();
    /**
     * Reused by every unproject call, which writes into it and returns it.
     */
    private final Vector2 point = new Vector2();

    public void attach(FuiContext context) {
        Gdx.input.setInputProcessor(context);
    }

    /** Registration of action on node; made when missing and create is set. */
    public TouchEvent route(SceneNode node, Action action, boolean create) {
        for (int i = 0; i < queue.size; i++) {
            TouchEvent e = queue.items[i];
            if (e.node == node && e.action == action) return e;
        }
        if (!create) return null;
        TouchEvent e = new TouchEvent();
        e.node = node;
        e.action = action;
        e.enabled = true;
        e.dirty = true;
        // Only the first registration of a node becomes its inputNode; later ones leave it alone.
        if (node.inputNode == null) node.inputNode = e;
        queue.add(e);
        dirty = true;
        return e;
    }

    /** Sorts the registrations topmost node first. */
    public void flushQueue() {
        // The arguments are swapped so that a node drawn above another sorts before it.
        queue.sort((a, b) -> drawOrder(b.node, a.node));
        for (int i = 0; i < queue.size; i++) {
            queue.items[i].dirty = false;
        }
        dirty = false;
    }

    /** Drops every registration of node. */
    public void flushQueue(SceneNode node) {
        // Walks backwards so that removeIndex does not shift an unvisited entry into the current
        // slot.
        for (int i = queue.size - 1; i >= 0; i--) {
            TouchEvent e = queue.items[i];
            if (e.node == node) {
                e.enabled = false;
                queue.removeIndex(i);
            }
        }
        // Held pointers on the node are dropped too, so its action gets no further drag, act or
        // reset.
        for (IntMap.Entries<TouchEvent> it = pressed.entries(); it.hasNext(); ) {
            if (it.next().value.node == node) it.remove();
        }
    }

    public void update(FuiContext context, float dt) {
        if (dirty) flushQueue();
    }

    public boolean touchDown(Viewport viewport, FuiContext context, int screenX, int screenY, int pointer, int button) {
        if (dirty) flushQueue();
        Vector2 p = viewport.unproject(point.set(screenX, screenY));
        for (int i = 0; i < queue.size; i++) {
            TouchEvent e = queue.items[i];
            SceneNode node = e.node;
            if (e.enabled && !node.isDisabledInput() && node.isActiveInHierarchy() && node.hitTest(p.x, p.y)) {
                fill(e, p, pointer);
                // A refused press falls through to the next registration below, which may be on
                // the same node.
                if (e.action.start(e)) {
                    e.visible = true;
                    pressed.put(pointer, e);
                    return true;
                }
            }
        }
        return false;
    }

    public boolean touchDragged(Viewport viewport, FuiContext context, int screenX, int screenY, int pointer) {
        TouchEvent e = pressed.get(pointer);
        if (e == null) return false;
        fill(e, viewport.unproject(point.set(screenX, screenY)), pointer);
        e.action.onUpdate(e);
        return true;
    }

    public boolean touchUp(Viewport viewport, FuiContext context, int screenX, int screenY, int pointer, int button) {
        TouchEvent e = pressed.remove(pointer);
        if (e == null) return false;
        Vector2 p = viewport.unproject(point.set(screenX, screenY));
        e.visible = false;
        // Checked before fill; a release off the node, or once it is no longer active in the
        // hierarchy, calls reset instead of act, so dragging off cancels.
        boolean inside = e.node.isActiveInHierarchy() && e.node.hitTest(p.x, p.y);
        fill(e, p, pointer);
        if (inside) {
            e.action.act(e);
        } else {
            e.action.reset(e);
        }
        return true;
    }

    private static void fill(TouchEvent e, Vector2 stagePoint, int pointer) {
        e.stageX = stagePoint.x;
        e.stageY = stagePoint.y;
        e.pointer = pointer;
        Vector2 local = e.node.localToStage(stagePoint.x, stagePoint.y);
        e.x = local.x;
        e.y = local.y;
    }

    /** Positive when a is drawn after (above) b. */
    static int drawOrder(SceneNode a, SceneNode b) {
        // Lifts the deeper node to the other's depth. If that reaches b, then b is an ancestor of
        // a and the depth gap is returned: a at depth 3 under b at depth 1 gives 2, so a is drawn
        // after. Otherwise both climb to a common parent and their sibling indices decide, e.g. 4
        // - 1 = 3 puts a above.
        int da = depth(a);
        int db = depth(b);
        SceneNode pa = a;
        SceneNode pb = b;
        for (int i = da; i > db; i--) pa = pa.parent;
        for (int i = db; i > da; i--) pb = pb.parent;
        if (pa == pb) return da - db;
        while (pa.parent != pb.parent) {
            pa = pa.parent;
            pb = pb.parent;
        }
        if (pa.parent == null) return 0;
        Array<SceneNode> siblings = pa.parent.getChildren();
        return siblings.indexOf(pa, true) - siblings.indexOf(pb, true);
    }

    private static int depth(SceneNode node) {
        int d = 0;
        for (SceneNode p = node.parent; p != null; p = p.parent) d++;
        return d;
    }
}
