/*
 * Draws quads through a MeshSpriteBatch plugged into a ShaderPipeline and checks the draw calls
 * and vertex count that flush reports. An anonymous pipeline hands out the test's own tiny
 * program. The first round shows that a change of texture starts a new render. The second shows
 * that one large draw is split when the batch buffer fills.
 */
package com.bridedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import org.junit.Test;

public class MeshBatchTest {
    /**
     * A minimal pair of shaders: the vertex shader passes the position through and the fragment
     * shader paints white. The GL_ES guard adds a precision line only on OpenGL ES.
     */
    static final String VERTEX = "attribute vec4 a_position;\nvoid main() { gl_Position = a_position; }\n";
    static final String FRAGMENT = "#ifdef GL_ES\nprecision mediump float;\n#endif\nvoid main() { gl_FragColor = vec4(1.0); }\n";

    /**
     * Makes a 1x1 RGBA texture, which PopupTest also uses.
     */
    static Texture texture() {
        return new Texture(new Pixmap(1, 1, Pixmap.Format.RGBA8888));
    }

    @Test
    public void quadsAreBatchedPerTextureAndFlushedWhenTheBufferIsFull() {
        GlTest.run(() -> {
            ShaderProgram.pedantic = false; // uniform names are hidden strings ("")
            ShaderProgram program = new ShaderProgram(VERTEX, FRAGMENT);
            // The program log is the failure message, so a compile error shows why.
            assertTrue(program.getLog(), program.isCompiled());
            ShaderEntry entry = new ShaderEntry(program, "");
            // the pipeline hands out the test's program instead of compiling its own
            ShaderPipeline pipeline = new ShaderPipeline() {
                @Override
                public ShaderEntry getProgram(String name) {
                    return entry;
                }
            };
            MeshSpriteBatch batch = new MeshSpriteBatch();
            // The first effect added becomes stateCache, as the next assert checks.
            pipeline.addEffect(batch);
            assertSame(batch, pipeline.stateCache);
            Texture a = texture(), b = texture();
            // One quad is 20 floats, and draw's last argument counts floats, as the 2500 * 20
            // array below shows.
            float[] quad = new float[20];

            // Each round starts with begin2. The counts checked after the second flush are 2 and
            // 15000, not cumulative, so they start over per round.
            pipeline.begin2();
            pipeline.setActiveEffect(pipeline.stateCache);
            // Three quads on texture a share one batch, and the quad on b forces a second render.
            // That gives 2 renders and 4 quads × 6 = 24 vertices.
            for (int i = 0; i < 3; i++) batch.draw(a, null, GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, quad, 20);
            batch.draw(b, null, GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, quad, 20);
            pipeline.flush();
            assertEquals(2, pipeline.renderCount);
            assertEquals(4 * 6, pipeline.vertexCount);

            float[] quads = new float[2500 * 20];
            pipeline.begin2();
            pipeline.setActiveEffect(pipeline.stateCache);
            // 2500 quads on one texture overflow the 2000-quad buffer once. That makes one render
            // when the buffer is full and one at flush: 2 renders and 2500 × 6 = 15000 vertices.
            batch.draw(a, null, GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, quads, quads.length);
            pipeline.flush();
            assertEquals(2, pipeline.renderCount); // 2000 quads a batch
            assertEquals(2500 * 6, pipeline.vertexCount);

            batch.dispose();
            program.dispose();
            a.dispose();
            b.dispose();
        });
    }
}
