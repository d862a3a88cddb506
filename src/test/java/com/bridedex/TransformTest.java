/*
 * Checks how position, scale, size, pivot and rotation combine into a node's transform, and how
 * points map between nodes. It also checks that ColumnComparator orders layout boxes by their
 * right edge. Each transform check follows an update pass on the node or root.
 */
package com.bridedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

public class TransformTest {

    private static void assertPoint(float x, float y, Vector2 p) {
        assertEquals(x, p.x, 0.001f);
        assertEquals(y, p.y, 0.001f);
    }

    @Test
    public void positionScaleSizePivotAndRotationMakeTheWorldMatrix() {
        SceneNode node = new SceneNode();
        node.setPositionXY(100, 200);
        // The node is scaled by 2, so its 50x20 size spans 100x40 in the parent.
        node.setPosition(2, 2);
        node.setSizeLimited(50, 20);
        node.setPivot(0.5f, 0.5f, true);
        node.setRotation(90);
        node.updateColor();

        // the pivot (the centre) sits on the position; the top-left corner turned by 90 degrees
        assertPoint(100, 200, node.localToParent(0.5f, 0.5f));
        // The top-left corner lies (−50, −20) from the centre at scale 2. Turned by 90 degrees,
        // that becomes (20, −50), and the point is (120, 150).
        assertPoint(120, 150, node.localToParent(0, 0));
        // The stage point (100, 200) maps to (25, 10), the centre of the unscaled 50x20 box.
        assertPoint(25, 10, node.localToStage(100, 200));
        // The turned box spans x 80..120 and y 150..250 in the parent, so (115, 200) and (100,
        // 240) hit, and (130, 200) and (100, 260) miss.
        assertTrue(node.hitTest(115, 200));
        assertTrue(node.hitTest(100, 240));
        assertFalse(node.hitTest(130, 200));
        assertFalse(node.hitTest(100, 260));

        // without the pivot as anchor the position is the top-left corner; rotation turns about the pivot
        SceneNode box = new SceneNode();
        box.setSizeLimited(10, 10);
        box.setPivot(0.5f, 0.5f, false);
        box.setRotation(180);
        box.updateColor();
        // Turning 180 degrees about the centre (5, 5) moves the corner (0, 0) to (10, 10).
        assertPoint(10, 10, box.localToParent(0, 0));
    }

    @Test
    public void pointOfAnotherNodeInLocalSpace() {
        SceneNode root = new SceneNode();
        SceneNode parent = root.addChildNode(new SceneNode());
        parent.setPositionXY(10, 10);
        SceneNode target = parent.addChildNode(new SceneNode());
        target.setPositionXY(30, 40);
        target.setSizeLimited(10, 10);
        SceneNode other = root.addChildNode(new SceneNode());
        other.setPositionXY(20, 20);
        root.updateColor();

        // target's centre is at stage (10 + 30 + 5, 10 + 40 + 5) = (45, 55). Seen from other at
        // (20, 20), that is (25, 35).
        assertPoint(25, 35, other.stageToLocal(target, 0.5f, 0.5f));
        // Gives target's position in parent's space, (30, 40).
        assertPoint(30, 40, parent.parentToLocal(target));
    }

    private static LayoutBox box(float right, float top) {
        return new LayoutBox() {
            public float getRight() { return right; }
            public float getTop() { return top; }
            public float getPosition() { return 0; }
        };
    }

    @Test
    public void columnsAreOrderedByTheirRightEdge() {
        // a has the smaller right edge (10 < 20) and comes first, even though its top is larger.
        LayoutBox a = box(10, 5), b = box(20, 0);
        ColumnComparator columns = new ColumnComparator();
        assertTrue(columns.compare(a, b) < 0);
        assertTrue(columns.compare(b, a) > 0);
    }
}
