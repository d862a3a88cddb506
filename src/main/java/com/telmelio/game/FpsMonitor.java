/*
 * Measures the time between onFrameStart and onFrameEnd, which have to be called in that order
 * each frame. Roughly every 1.1 seconds it copies a snapshot into Stats: libGDX's FPS, the
 * FuiContext renderer counters, memory usage and the mean measured frame time. Stats.toString
 * formats that snapshot as text.
 */
package com.telmelio.game;

import com.bridedex.Debug;
import com.bridedex.FuiContext;
import com.badlogic.gdx.Gdx;

import unnamed.StringDecryptor;

public class FpsMonitor {
    private long frameStart;
    private final FuiContext app;
    private long lastReport;
    private int frameNanos;
    private int frameCount;
    private Stats stats;

    public FpsMonitor(FuiContext app) {
        this.stats = new Stats();
        this.app = app;
    }

    public void onFrameStart() {
        this.frameStart = System.nanoTime();
    }

    public void onFrameEnd() {
        long now = System.nanoTime();
        // Sums only the time between start and end, not the whole interval between frames.
        this.frameNanos = (int)(this.frameNanos + (now - this.frameStart));
        int totalNanos = this.frameNanos;
        ++this.frameCount;
        int frames = this.frameCount;
        // The window is 1.1 seconds, and the counters are reset so that each report covers only
        // the frames since the previous one.
        if (now - this.lastReport >= 1100000000L) {
            this.lastReport = now;
            this.frameNanos = 0;
            this.frameCount = 0;
            this.stats.fps = Gdx.graphics.getFramesPerSecond();
            this.stats.renderCalls = this.app.renderer.renderCount;
            this.stats.drawCalls = this.app.renderer.vertexCount;
            // Nanoseconds per frame scaled to milliseconds: 66,000,000 ns over 6 frames gives
            // 11,000,000 ns, which becomes 11 ms.
            this.stats.avgFrameMs = (float)totalNanos / frames * 1e-06F;
            this.stats.memoryUsage = this.app.getMemoryUsage();
        }

    }

    /**
     * Values stay as they were until the next report replaces them.
     */
    public static class Stats {
        public float fps;
        public int renderCalls;
        public int drawCalls;
        public int memoryUsage;
        public float avgFrameMs;

        @Override
        public String toString() {
            String text = StringDecryptor.decrypt("") + Debug.format(StringDecryptor.decrypt(""), this.fps);
            text = text + StringDecryptor.decrypt("") + this.renderCalls;
            text = text + StringDecryptor.decrypt("") + this.drawCalls;
            text = text + StringDecryptor.decrypt("") + Debug.format(StringDecryptor.decrypt(""), this.avgFrameMs);
            text = text + StringDecryptor.decrypt("") + this.memoryUsage;
            return text;
        }
    }
}
