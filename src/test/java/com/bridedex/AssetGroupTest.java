/*
 * Tests FuiContext asset groups and sounds on the GL thread that GlTest shares. The first test
 * writes a 2×2 PNG and a text file into a temporary folder. It applies a Level that has an empty
 * main group and a game group naming both files, and waits until the start screen is current. It
 * then loads the game group and checks the progress reports and the loaded assets. Loading a group
 * already marked loaded must finish at once. The other tests check that AssetGroup.actor keeps an
 * ActorSpec's class name and key, and that a sound loaded under a folder plays by its bare name.
 */
package com.bridedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class AssetGroupTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void groupsLoadWithProgressAndTheMainGroupOpensTheStartScreen() throws Exception {
        FileHandle png = new FileHandle(tmp.newFile("atlas.png"));
        FileHandle txt = new FileHandle(tmp.newFile("words.txt"));
        // false overwrites the file instead of appending, so the file holds exactly "hello".
        txt.writeString("hello", false);
        GlTest.run(() -> {
            Pixmap pixmap = new Pixmap(2, 2, Pixmap.Format.RGBA8888);
            // The PNG content is written inside run, on the application's thread.
            PixmapIO.writePNG(png, pixmap);
            pixmap.dispose();
            // The node and text table paths are hidden strings (""). On the test class path Gdx.files.internal("")
            // is the class-path root, which exists and reads as a directory listing, so loadConfigFiles
            // (FuiContext:326-329) throws "ZipException: incorrect header check" from Compression.inflate.
            // Here "" is absent, as for a packaged desktop game (no root resource, no file named "").
            Files files = Gdx.files;
            // Every other Files call goes to the saved real instance.
            Gdx.files = (Files) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Files.class},
                    (proxy, method, args) -> method.getName().equals("internal") && "".equals(args[0])
                            ? new FileHandle(new File("")) : method.invoke(files, args));
            try {
                FuiContext context = LabelTest.context();
                // group and screen names are the test's own
                FuiContext.Level level = new FuiContext.Level();
                // The main group is empty, so applying the level has nothing to load before the
                // start screen.
                level.mainScreen = "main";
                level.groups.put("main", new FuiContext.AssetGroup());
                FuiContext.AssetGroup game = new FuiContext.AssetGroup();
                game.collections.add(png.path());
                game.textRefs.add(txt.path());
                level.groups.put("game", game);
                Screen start = new ScreenTest.Page();
                level.start = () -> start;
                // The start screen opens over later frames, not inside applyConfig, so the test
                // waits for a current screen before asserting.
                context.applyConfig(level);
                ScreenTest.frames(context, () -> context.getCurrentScreen() != null);
                assertSame(start, context.getCurrentScreen());
                assertTrue(context.needsPostLoad);

                List<Float> progress = new ArrayList<>();
                List<Boolean> all = new ArrayList<>();
                // The callback receives the progress fraction and whether loading has finished.
                context.loadGroup("game", (p, done) -> {
                    progress.add(p);
                    all.add(done);
                });
                ScreenTest.frames(context, () -> all.contains(true));
                // The extra frames catch any report after the finished one, because the checks
                // below need the finished report to be last and the only one with done set.
                for (int i = 0; i < 5; i++) context.frame();
                int last = all.size() - 1;
                // last > 0 means at least one in-progress report came before the finished one.
                assertTrue(last > 0);
                assertEquals(1, progress.get(last), 0);
                assertTrue(all.get(last));
                for (int i = 0; i < last; i++) {
                    assertFalse(all.get(i));
                    assertTrue(progress.get(i) >= 0 && progress.get(i) <= 1);
                }
                // Both files are loaded under their paths: the PNG as a Texture and the text file
                // as its String content.
                assertNotNull(context.assets.get(png.path(), Texture.class));
                assertEquals("hello", context.assets.get(txt.path(), String.class));

                // a group marked loaded finishes at once
                game.loaded = true;
                // With loaded set, loadGroup calls back synchronously, exactly once, with p == 1
                // and done, before any frame runs.
                all.clear();
                context.loadGroup("game", (p, done) -> all.add(done && p == 1));
                assertEquals(1, all.size());
                assertTrue(all.get(0));
                // Disposed inside try, so Gdx.files is restored even if dispose throws.
                context.dispose();
            } finally {
                // Restoring the real Files keeps the proxy out of later tests on the shared
                // application.
                Gdx.files = files;
            }
        });
    }

    @Test
    public void anActorAddedToAGroupKeepsItsClassName() {
        FuiContext.ActorSpec spec = new FuiContext.ActorSpec("font", 60, 2, "Bold");
        // actor returns a copy that keeps the class name and key of the spec it was given.
        FuiContext.ActorSpec copy = new FuiContext.AssetGroup().actor(spec);
        assertEquals("Bold", copy.className);
        assertEquals(spec.key, copy.key);
    }

    @Test
    public void aSoundIsPlayedByItsPathInTheSoundFolder() {
        ClassLoader loader = getClass().getClassLoader();
        int[] played = {0};
        GlTest.run(() -> {
            Audio audio = Gdx.audio;
            // Every Audio method returns a Sound proxy. Its play returns the incremented counter
            // as the sound id, and its other methods return null.
            Gdx.audio = (Audio) Proxy.newProxyInstance(loader, new Class[]{Audio.class}, (p, m, a) -> Proxy.newProxyInstance(loader,
                    new Class[]{Sound.class}, (s, n, b) -> n.getName().equals("play") ? (long) ++played[0] : null));
            try {
                FuiContext context = LabelTest.context();
                // A fresh AssetLoader replaces the context's loader, so only this sound is queued.
                context.assets = new AssetLoader();
                context.assets.loadSound("sfx/", "click.wav"); // folder and name are the test's own
                // finishLoading blocks until the queued sound is loaded, so it can be played right
                // away.
                context.assets.finishLoading();
                // Played by the bare name, although it was loaded with the sfx/ folder.
                context.soundSystem.play("click.wav");
                assertEquals(1, played[0]);
                context.dispose();
            } finally {
                // Restores the real Audio for later tests on the shared application.
                Gdx.audio = audio;
            }
        });
    }
}
