/*
 * Checks the scene tree's child order, reparenting, z order and path lookup. insertChild places a
 * node at an index, and moveTo with true keeps a node's stage position when it changes parent. An
 * update pass reorders children by z index, and findByPath walks childrenByName maps one name at a
 * time.
 */
package com.bridedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.ObjectMap;

import org.junit.Test;

public class SceneTreeTest {

    @Test
    public void treeKeepsOrderWorldPositionOnReparentZOrderAndPaths() {
        SceneNode root = new SceneNode();
        SceneNode a = root.addChildNode(new SceneNode());
        SceneNode b = root.addChildNode(new SceneNode());
        // Inserting at 0 shifts a and b to indices 1 and 2.
        SceneNode first = root.insertChild(new SceneNode(), 0);
        assertSame(first, root.getChild(0));
        assertSame(b, root.getChild(2));

        // reparent keeps the world position: c sits at a + 2 * (5, 5)
        a.setPositionXY(100, 50);
        a.setUniformSize(2);
        b.setPositionXY(10, 10);
        SceneNode c = new SceneNode();
        c.setPositionXY(5, 5);
        a.addChildNode(c);
        root.updateColor();
        // c's stage point is a's (100, 50) plus 2 × (5, 5), which is (110, 60). Under b at (10,
        // 10), its local position becomes (100, 50), so the stage point stays (110, 60).
        c.moveTo(b, true);
        assertSame(b, c.getParent());
        assertEquals(0, a.getChildCount());
        assertEquals(new Vector2(100, 50), new Vector2(c.getOriginX(), c.getOriginY()));
        assertEquals(new Vector2(110, 60), c.localToStageCoordinates());

        // children are drawn in z order after the next update
        a.setZIndex(3);
        first.setZIndex(2);
        root.updateColor();
        assertSame(b, root.getChild(0));
        assertSame(first, root.getChild(1));
        assertSame(a, root.getChild(2));

        root.childrenByName = new ObjectMap<>();
        root.childrenByName.put("b", b);
        b.childrenByName = new ObjectMap<>();
        b.childrenByName.put("c", c);
        // Each argument goes one level down: "b" in root's map, then "c" in b's map. A missing
        // name gives null.
        SceneNode found = root.findByPath("b", "c");
        assertSame(c, found);
        assertNull(root.findByPath("b", "x"));
    }
}
