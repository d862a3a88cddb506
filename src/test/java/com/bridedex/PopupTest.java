/*
 * Checks that a popup pops in over a dim layer, ignores touches on its panel and closes on a touch
 * outside it. Dialog fills the stage and adds a 200x200 panel, which it registers through
 * setPendingTarget. It counts how often the show animation ends. The test shows the dialog and
 * runs frames until the show has ended. It then checks the end state, touches inside and outside,
 * and waits until the disposed dialog has left the stage.
 */
package com.bridedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PopupTest {
    /**
     * The panel covers stage x 170..370 and y 380..580, so the stage point (270, 480) lies inside
     * it and (20, 20) outside.
     */
    static class Dialog extends PopupWidget {
        final SceneNode panel = new SceneNode();
        int shown;

        @Override
        protected void buildContent() {
            setSizeLimited(stage.getWidth(), stage.getHeight());
            panel.setPositionXY(170, 380);
            panel.setSizeLimited(200, 200);
            addChildNode(panel);
            // The panel becomes the region whose touches keep the popup open, as the inside touch
            // below shows.
            setPendingTarget(panel);
        }

        @Override
        protected void onShowEnd() {
            // Counts completed show animations; the frame loop stops once it reaches 1.
            shown++;
        }
    }

    /**
     * Set by the close listener and still null until the touch outside the panel.
     */
    private PopupWidget closed;

    @Test
    public void aPopupPopsInOverADimLayerAndHidesOnATouchOutsideItsPanel() {
        GlTest.run(() -> {
            FuiContext context = LabelTest.context();
            // A MeshSpriteBatch is registered so the frames can draw.
            context.renderer.addEffect(new MeshSpriteBatch());
            context.updateViewport(); // 540x960 stage in the 270x480 window
            // the dim layer's image name is a hidden string (""): the test's 1x1 texture is the image ""
            ImageInfo image = new ImageInfo();
            image.region = new GlyphRegion(MeshBatchTest.texture(), 0, 0, 1, 1, false);
            context.resources.images.put("", image);

            Dialog dialog = new Dialog();
            context.addChildNode(dialog);
            // The cast gives the lambda its listener type.
            dialog.addListener((PopupWidget.CloseListener) popup -> closed = popup);
            assertFalse(dialog.isActive());
            dialog.show();
            assertTrue(dialog.isActive());
            // Runs frames until onShowEnd has run once, then one more frame before the end state
            // is read.
            ScreenTest.frames(context, () -> dialog.shown == 1);
            context.frame();
            assertEquals(1, dialog.getAlpha(), 0.001f);
            assertEquals(1, dialog.getX(), 0.001f);
            // 270 and 480 are half of the 540x960 stage.
            assertEquals(270, dialog.getOriginX(), 0);
            assertEquals(480, dialog.getOriginY(), 0);
            // The dim layer is the popup's first child. Its 540 equals the stage width, and it
            // ends at alpha 0.8.
            MaskWidget dim = (MaskWidget) dialog.getChild(0);
            assertEquals(540, dim.getScaleXValue(), 0);
            assertEquals(0.8f, dim.getAlpha(), 0.001f);

            // screen (135, 240) is stage (270, 480), inside the panel; (10, 10) is stage (20, 20), outside.
            // After a re-sort (e.g. a button registered later) the dim layer, drawn above the popup, is asked first.
            context.inputRouter.dirty = true;
            // Both touches are consumed (true), but only the one outside the panel reaches the
            // close listener.
            assertTrue(context.touchDown(135, 240, 0, 0));
            context.touchUp(135, 240, 0, 0);
            assertNull(closed);
            assertTrue(context.touchDown(10, 10, 0, 0));
            context.touchUp(10, 10, 0, 0);
            assertSame(dialog, closed);
            // The closed dialog is disposed over the following frames, after which the stage has
            // no children left.
            ScreenTest.frames(context, () -> dialog.disposed);
            assertEquals(0, context.getChildCount());
            context.dispose();
        });
    }
}
