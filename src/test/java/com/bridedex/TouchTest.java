/*
 * Checks how InputRouter hands presses, drags, clicks and cancels to Actions routed to nodes. A
 * viewport whose camera leaves screen points unchanged makes screen and stage coordinates equal.
 * Recorder logs each callback and can refuse a press. Two overlapping 100x100 boxes show that the
 * topmost hit node is asked first. A refused press falls through to the node below, and a release
 * outside the node cancels. Disabled or hidden nodes get nothing.
 */
package com.bridedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import org.junit.Test;

public class TouchTest {
    // screen point = stage point
    private final Viewport viewport = new ScalingViewport(Scaling.stretch, 200, 200, new OrthographicCamera() {
        @Override
        public Vector3 unproject(Vector3 screenCoords, float x, float y, float width, float height) {
            return screenCoords;
        }
    });

    /**
     * Logs each callback; start returns accept, and false refuses the press.
     */
    static class Recorder implements Action {
        final StringBuilder log = new StringBuilder();
        boolean accept = true;

        @Override
        public boolean start(TouchEvent e) {
            // The logged coordinates are the event's, which the asserts show in the pressed node's
            // local space.
            log.append("press ").append((int) e.x).append(',').append((int) e.y).append(';');
            return accept;
        }

        @Override
        public void onUpdate(TouchEvent e) {
            log.append("drag;");
        }

        @Override
        public void act(TouchEvent e) {
            log.append("click;");
        }

        @Override
        public void reset(TouchEvent e) {
            log.append("cancel;");
        }
    }

    /**
     * Adds a 100x100 child at (x, y); a later box lies above an earlier one.
     */
    private static SceneNode box(SceneNode parent, float x, float y) {
        SceneNode node = parent.addChildNode(new SceneNode());
        node.setPositionXY(x, y);
        node.setSizeLimited(100, 100);
        return node;
    }

    @Test
    public void pressDragClickAndCancelReachTheTopmostHitNode() {
        SceneNode root = new SceneNode();
        SceneNode back = box(root, 0, 0);
        // front spans 50..150 and overlaps back's 0..100 in the square 50..100.
        SceneNode front = box(root, 50, 50);
        root.updateColor();
        InputRouter router = new InputRouter();
        Recorder backAction = new Recorder();
        Recorder frontAction = new Recorder();
        router.route(back, backAction, true);
        router.route(front, frontAction, true);

        // (75, 75) hits both boxes. front is topmost and gets the press at its local point 75 − 50
        // = 25.
        assertTrue(router.touchDown(viewport, null, 75, 75, 0, 0));
        assertTrue(router.touchDragged(viewport, null, 80, 80, 0));
        assertTrue(router.touchUp(viewport, null, 80, 80, 0, 0));
        assertEquals("press 25,25;drag;click;", frontAction.log.toString());

        // Pointer 1 presses back at (20, 20) and lifts at (190, 20), outside back, so the action
        // gets a cancel instead of a click.
        router.touchDown(viewport, null, 20, 20, 1, 0);
        router.touchUp(viewport, null, 190, 20, 1, 0);
        assertEquals("press 20,20;cancel;", backAction.log.toString());

        // a refused press goes on to the node below; nothing outside every node
        frontAction.accept = false;
        router.touchDown(viewport, null, 75, 75, 0, 0);
        assertEquals("press 20,20;cancel;press 75,75;", backAction.log.toString());
        router.touchUp(viewport, null, 75, 75, 0, 0);
        // (180, 20) lies outside both boxes, so no node takes the press.
        assertFalse(router.touchDown(viewport, null, 180, 20, 0, 0));
    }

    @Test
    public void lockedOrHiddenNodesGetNoTouch() {
        SceneNode root = new SceneNode();
        SceneNode back = box(root, 0, 0);
        SceneNode front = box(root, 50, 50);
        root.updateColor();
        InputRouter router = new InputRouter();
        Recorder backAction = new Recorder();
        Recorder frontAction = new Recorder();
        router.route(back, backAction, true);
        router.route(front, frontAction, true);

        // With input disabled on front, the press at (75, 75) goes to back and ends in a click
        // there.
        front.setInputEnabled(false);
        router.touchDown(viewport, null, 75, 75, 0, 0);
        router.touchUp(viewport, null, 75, 75, 0, 0);
        front.setInputEnabled(true);
        // With back hidden, (60, 60) reaches front at local (10, 10), and (20, 20), inside only
        // back, is not taken.
        back.setVisible(false);
        router.touchDown(viewport, null, 60, 60, 0, 0);
        router.touchUp(viewport, null, 60, 60, 0, 0);
        assertFalse(router.touchDown(viewport, null, 20, 20, 0, 0));

        assertEquals("press 75,75;click;", backAction.log.toString());
        assertEquals("press 10,10;click;", frontAction.log.toString());
    }
}
