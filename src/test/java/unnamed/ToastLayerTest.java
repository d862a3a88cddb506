/*
 * Runs a ToastLayer on a real AdManager. A message event becomes a text widget at the screen
 * centre, and flyText places one at the target's centre. After 2.5 s of frames both are removed
 * and disposed, while the layer stays attached.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.bridedex.ComponentData;
import com.bridedex.FontRecord;
import com.bridedex.FuiAssets;
import com.bridedex.GlTest;
import com.bridedex.SceneNode;
import com.telmelio.game.AdManager;

import org.junit.Test;

public class ToastLayerTest {
    /** The text widget of the package: keeps the title it is given. */
    public static class Text extends SceneNode {
        String title;

        @Override
        public void setChildVisible(String text) {
            // No super call; the title is only stored for the assertions.
            title = text;
        }
    }

    @Test
    public void messagesAndFlyTextsAreShownThenRemoved() {
        GlTest.run(() -> {
            AdManager manager = EventTrackerTest.manager(new RecordingAdPointCallback());
            manager.resources = new FuiAssets(manager);
            // The positions checked below are derived from the manager's scale values, so the
            // viewport is updated first.
            manager.updateViewport();
            manager.resources.registerFactory("text", Text::new);
            FontRecord item = new FontRecord();
            item.typeName = "text";
            item.info = new ComponentData();
            manager.resources.registerComponent("", item); // widget names are hidden strings ("")

            ToastLayer layer = new ToastLayer();
            manager.addChildNode(layer);
            layer.post(new MessageEvent("saved"));
            // The first post becomes child 0 and the fly text child 1.
            Text toast = (Text) layer.getChild(0);
            assertEquals("saved", toast.title);
            // Centre: x is half of getScaleXValue and y is half of getScaleX.
            assertEquals(manager.getScaleXValue() * 0.5f, toast.getOriginX(), 0.01f);
            assertEquals(manager.getScaleX() * 0.5f, toast.getOriginY(), 0.01f);

            SceneNode target = new SceneNode();
            target.setSizeLimited(100, 40);
            target.setPositionXY(300, 200);
            manager.addChildNode(target);
            layer.flyText(target, "+5", 1);
            Text fly = (Text) layer.getChild(1);
            assertEquals("+5", fly.title);
            Vector2 start = layer.pointOf(target, 0.5f, 0.5f);
            // The fly text starts at pointOf(target, 0.5, 0.5), the target's centre.
            assertEquals(start.x, fly.getOriginX(), 0.01f);
            assertEquals(start.y, fly.getOriginY(), 0.01f);

            DialogTest.frames(manager, 150); // 2.5 s
            assertEquals(0, layer.getChildCount());
            assertTrue(toast.disposed && fly.disposed);
            // Only the children are removed; the layer stays under the manager.
            assertSame(manager, layer.getParent());
            manager.dispose();
        });
    }
}
