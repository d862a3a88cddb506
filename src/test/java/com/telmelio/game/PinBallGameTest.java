package com.telmelio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.bridedex.FuiContext;
import com.bridedex.GlTest;

import java.util.zip.ZipException;

import org.junit.Test;

public class PinBallGameTest {
    private int frames;

    @Test
    public void theGameIsConfiguredStopsAtTheHiddenNodeTableAndRendersPausesResumesAndDisposes() {
        GlTest.run(() -> {
            Gdx.app.getPreferences("").clear();
            GameTestSupport.Callback callback = new GameTestSupport.Callback();
            PinBallGame game = new PinBallGame(callback);
            ShaderProgram.pedantic = false;
            ShaderProgram.prependVertexCode = GameTestSupport.VERTEX;
            ShaderProgram.prependFragmentCode = GameTestSupport.FRAGMENT;
            GdxRuntimeException stop;
            try {
                // the engine takes the game config, then reads its node table from a hidden file name (""):
                // the class-path root, which is no zip stream
                stop = assertThrows(GdxRuntimeException.class, game::create);
            } finally {
                ShaderProgram.prependVertexCode = ShaderProgram.prependFragmentCode = "";
            }
            assertTrue(stop.getCause() instanceof ZipException);
            AdManager engine = (AdManager) FuiContext.instance;
            assertEquals(1080, engine.getDesignWidth());
            assertEquals(1920, engine.getHeight(), 0); // the 270x480 window shows the whole 1080x1920 design
            assertEquals(60, engine.startActor.frameRate);

            // the game data that GameResources would load (its file names are hidden); the game boots on it
            engine.gameContext.resources = GameContextTest.resources(engine);
            engine.gameContext.configs.load();
            engine.gameContext.start();
            engine.addUpdateListener(dt -> frames++);
            game.render();
            assertEquals(1, frames);

            game.stopRenderOnPause = true;
            game.pause();
            assertFalse(Gdx.graphics.isContinuousRendering());
            game.render();
            assertEquals(1, frames);
            int timeRequests = callback.timeRequests;
            game.resume();
            assertTrue(Gdx.graphics.isContinuousRendering());
            assertSame(engine, Gdx.input.getInputProcessor());
            assertEquals(timeRequests + 1, callback.timeRequests); // the server time is asked for again
            game.render();
            assertEquals(2, frames);

            game.dispose();
            assertNull(FuiContext.instance);
        });
    }
}
