package com.bridedex;

import com.badlogic.gdx.utils.Array;

/**
 * An image that steps through frames, one every interval seconds.
 */
public class MovieClip extends Image {
    public Array<GlyphRegion> frames = new Array<GlyphRegion>(GlyphRegion.class);
    public float interval = 1f / 24f;
    public boolean playing = true;
    int frame;
    float elapsed;

    public void gotoFrame(int frame) {
        this.frame = frame;
        this.elapsed = 0;
        region = frames.get(frame);
        region.fill(vertices, 0);
    }

    /** A package movie clip: its frames, at the size of the first. */
    @Override
    void setupBehavior(FontRecord item) {
        frames.addAll(item.frames);
        gotoFrame(0);
        setScale(region.width, region.height);
    }

    @Override
    protected void onLayout() {
        fireFocusEvent();
    }

    @Override
    public void act(float dt) {
        if (!playing || frames.size == 0) return;
        elapsed += dt;
        if (elapsed >= interval) {
            gotoFrame((frame + 1) % frames.size);
        }
    }
}
