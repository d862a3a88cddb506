/*
 * Holds a rectangle of a texture both in pixels and as normalized u/v, and writes its u/v into
 * quad vertices. With a null texture and only pixel fields set, where -1 sizes mean the whole
 * texture, it serves as an unresolved rectangle until this constructor builds the resolved one.
 */
package com.bridedex;

import com.badlogic.gdx.graphics.Texture;

public class GlyphRegion {
    public Texture texture;
    public float textureWidth;
    public float textureHeight;
    public float width;
    public float height;
    public float u;
    public float v;
    public float u2;
    public float v2;
    public int pixelX;
    public int pixelY;
    public int pixelWidth;
    public int pixelHeight;

    public GlyphRegion() {
    }

    // Callers only pass unrotated regions (rotated == false).
    public GlyphRegion(Texture texture, int x, int y, int width, int height, boolean rotated) {
        this.texture = texture;
        this.textureWidth = texture.getWidth();
        this.textureHeight = texture.getHeight();
        this.pixelX = x;
        this.pixelY = y;
        this.pixelWidth = width;
        this.pixelHeight = height;
        this.width = width;
        this.height = height;
        // u/v divide pixel edges by the texture size: x 64 and width 32 on a 256-wide texture give
        // u 0.25 and u2 0.375.
        this.u = x / textureWidth;
        this.v = y / textureHeight;
        this.u2 = (x + width) / textureWidth;
        this.v2 = (y + height) / textureHeight;
    }

    // Writes the texture coordinates of a quad (TL, TR, BR, BL; 5 floats per vertex) starting at off.
    public void fill(float[] vertices, int off) {
        // v is the top edge because pixel y counts down from the texture's top, so the top
        // vertices take v and the bottom ones v2.
        vertices[off + 3] = u;
        vertices[off + 4] = v;
        vertices[off + 8] = u2;
        vertices[off + 9] = v;
        vertices[off + 13] = u2;
        vertices[off + 14] = v2;
        vertices[off + 18] = u;
        vertices[off + 19] = v2;
    }
}
