/*
 * Draws a texture region as one quad: the region fills a 20-float vertex array, updateStateCache
 * writes the transformed corners and the tint into it, and onDraw hands the array to the
 * pipeline's stateCache batch.
 */
package com.bridedex;

import com.badlogic.gdx.graphics.GL20;

/**
 * A textured quad the size of the node, tinted by its color and alpha.
 */
public class Image extends SceneNode {
    protected GlyphRegion region;
    protected float[] vertices = new float[20];

    public Image() {
    }

    public Image(String url) {
        setTexture(url);
        setScale(region.width, region.height);
    }

    public void setTexture(String url) {
        region = stage.resources.loadImage(url).region;
        region.fill(vertices, 0);
        // Makes the next updateStateCache rewrite the corners and colour into the array that
        // region.fill just refilled.
        colorDirty = true;
    }

    /** A package image: its region at its size. */
    @Override
    void setupBehavior(FontRecord item) {
        region = item.region;
        region.fill(vertices, 0);
        setScale(region.width, region.height);
    }

    @Override
    protected void updateStateCache() {
        // Four vertices of five floats each; slots 0 to 2 of each get x, y and colour here, and
        // the other two keep what region.fill wrote. E.g. w 100, h 50, m00 = m11 = 1, no rotation,
        // tx 10, ty 20 gives corners (10,20), (110,20), (110,70), (10,70).
        if (colorDirty || lastAlpha != transform.alpha) {
            LayoutInfo.Matrix m = transform.matrix;
            float w = transform.width;
            float h = transform.height;
            float[] v = vertices;
            v[0] = m.tx;
            v[1] = m.ty;
            v[5] = w * m.m00 + m.tx;
            v[6] = w * m.m10 + m.ty;
            v[10] = w * m.m00 + h * m.m01 + m.tx;
            v[11] = w * m.m10 + h * m.m11 + m.ty;
            v[15] = h * m.m01 + m.tx;
            v[16] = h * m.m11 + m.ty;
            float c = Float.intBitsToFloat(packedColor & 0xfeffffff);
            v[2] = c;
            v[7] = c;
            v[12] = c;
            v[17] = c;
        }
        super.updateStateCache();
    }

    @Override
    public void onDraw(ShaderPipeline batch) {
        if (region == null) return;
        batch.setActiveEffect(batch.stateCache);
        batch.stateCache.draw(region.texture, drawable, GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, vertices, 20);
    }
}
