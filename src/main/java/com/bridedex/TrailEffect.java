/*
 * Draws a ribbon that trails the node. Each act() ages the stored points, drops the expired ones
 * and pushes the current stage position in as the newest point. onDraw turns each neighbouring
 * pair into a quad that narrows and fades with age, and draws all of them in one alpha-blended
 * call.
 */
package com.bridedex;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;

/**
 * Ribbon behind a moving node: every frame it records its stage position and
 * draws the recorded points as quads that narrow and fade out within life seconds.
 */
public class TrailEffect extends SceneNode {
    final GlyphRegion region;
    final float life;
    final float width;
    final int maxPoints;
    /** x, y, age of each point, newest first. */
    final float[] points;
    int count;
    final float[] vertices;

    public TrailEffect(String texture, float life, float width, int maxPoints) {
        this.region = stage.resources.loadImage(texture).region;
        this.life = life;
        this.width = width;
        this.maxPoints = maxPoints;
        this.points = new float[maxPoints * 3];
        // maxPoints points make maxPoints - 1 segments, and each segment is a quad of 4 vertices ×
        // 5 floats.
        this.vertices = new float[(maxPoints - 1) * 20];
    }

    @Override
    protected void onLayout() {
        fireFocusEvent();
    }

    @Override
    public void act(float dt) {
        int n = 0;
        for (int i = 0; i < count; i++) {
            float age = points[i * 3 + 2] + dt;
            if (age < life) {
                points[n * 3] = points[i * 3];
                points[n * 3 + 1] = points[i * 3 + 1];
                points[n * 3 + 2] = age;
                n++;
            }
        }
        // Capping at maxPoints - 1 leaves room for the one-slot shift and the new head point.
        count = Math.min(n, maxPoints - 1);
        System.arraycopy(points, 0, points, 3, count * 3);
        Vector2 p = localToStageCoordinates();
        points[0] = p.x;
        points[1] = p.y;
        points[2] = 0;
        count++;
    }

    @Override
    public void onDraw(ShaderPipeline batch) {
        int quads = 0;
        float[] v = vertices;
        for (int i = 0; i + 1 < count; i++) {
            // f is the fraction of life remaining; with life 0.5, an age of 0.25 gives f 0.5,
            // which halves both the half-width and the alpha.
            float x0 = points[i * 3], y0 = points[i * 3 + 1], f0 = 1 - points[i * 3 + 2] / life;
            float x1 = points[i * 3 + 3], y1 = points[i * 3 + 4], f1 = 1 - points[i * 3 + 5] / life;
            float len = Vector2.len(x1 - x0, y1 - y0);
            // Coincident points have no direction, so the segment is skipped instead of dividing
            // by zero.
            if (len == 0) continue;
            float nx = -(y1 - y0) / len * width * 0.5f;
            float ny = (x1 - x0) / len * width * 0.5f;
            int o = quads * 20;
            vertex(v, o, x0 + nx * f0, y0 + ny * f0, f0);
            vertex(v, o + 5, x1 + nx * f1, y1 + ny * f1, f1);
            vertex(v, o + 10, x1 - nx * f1, y1 - ny * f1, f1);
            vertex(v, o + 15, x0 - nx * f0, y0 - ny * f0, f0);
            region.fill(v, o);
            quads++;
        }
        if (quads == 0) return;
        batch.setActiveEffect(batch.stateCache);
        batch.stateCache.draw(region.texture, drawable, GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, v, quads * 20);
    }

    private void vertex(float[] v, int o, float x, float y, float fade) {
        // Scales the top byte of packedColor by fade and writes it back with the low 24 bits
        // unchanged.
        int alpha = (int) ((packedColor >>> 24) * fade);
        v[o] = x;
        v[o + 1] = y;
        v[o + 2] = Float.intBitsToFloat(((alpha << 24) | (packedColor & 0xffffff)) & 0xfeffffff);
    }
}
