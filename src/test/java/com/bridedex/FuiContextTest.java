/*
 * Builds a full FuiContext on the GL thread, with the test shader code prepended so its shaders
 * compile. It checks that the viewport fits the 270×480 window to the 540×960 design. It then runs
 * one frame and checks that the frame ticks update listeners, runs a zero-delay scheduled task,
 * flushes a posted event and renders once.
 */
package com.bridedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Rectangle;

import org.junit.Test;

public class FuiContextTest {
    /**
     * -1 marks that no update has run yet; the frame must replace it with a dt from 0 to 0.05.
     */
    private final float[] delta = {-1};
    private int runs;

    @Test
    public void viewportFitsTheDesignAndAFrameTicksAndDraws() {
        GlTest.run(() -> {
            // the 14 shader sources are hidden strings (""): the test's shader is put in front of each
            ShaderProgram.pedantic = false;
            // pedantic false stops ShaderProgram from throwing when a uniform or attribute it sets
            // is absent from the shader.
            ShaderProgram.prependVertexCode = MeshBatchTest.VERTEX;
            ShaderProgram.prependFragmentCode = MeshBatchTest.FRAGMENT;
            FuiContext context;
            try {
                context = new FuiContext();
            } finally {
                // Cleared in finally, so later shader compiles get no prepended code even if
                // construction throws.
                ShaderProgram.prependVertexCode = ShaderProgram.prependFragmentCode = "";
            }
            // The viewport is computed here, before its size and bounds are read.
            context.updateViewport();
            // 270x480 window, 540x960 design
            assertEquals(540, context.getViewportWidth(), 0.01f);
            assertEquals(960, context.getViewportHeight(), 0.01f);
            // The view bounds start at the origin and cover the whole design size.
            assertEquals(new Rectangle(0, 0, 540, 960), context.getViewBounds());

            Texture texture = MeshBatchTest.texture();
            context.renderer.addEffect(new MeshSpriteBatch());
            context.addChildNode(new SceneNode() {
                @Override
                public void onDraw(ShaderPipeline shader) {
                    shader.setActiveEffect(shader.stateCache);
                    // Draws one quad of 20 floats (4 vertices × 5) with standard alpha blending.
                    shader.stateCache.draw(texture, null, GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, new float[20], 20);
                }
            });
            context.addUpdateListener(dt -> delta[0] = dt);
            // A zero delay makes the task due in the very next frame.
            context.scheduler.schedule(0, () -> runs++);
            context.dispatcher.subscribe(this, 5, (Runnable) () -> runs++);
            context.dispatcher.post(5, null);
            context.frame();
            // 2 counts the scheduled task plus the event that the frame's dispatcher flush
            // delivered.
            assertEquals(2, runs);
            assertTrue(delta[0] >= 0 && delta[0] <= 0.05f);
            // renderCount shows that exactly one render pass ran in the frame.
            assertEquals(1, context.renderer.renderCount);

            // The context is disposed before the texture it drew.
            context.dispose();
            texture.dispose();
        });
    }
}
