/*
 * Checks how the Spine loader module splits a load string into name, scale and extension, and that
 * it queues the load. It then reads a JSON skeleton written to a temporary directory through
 * SpineAnimationLoader and looks up its animations by name.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.badlogic.gdx.files.FileHandle;
import com.bridedex.AssetLoader;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class SpineLoaderModuleTest {
    @Test
    public void nameScaleAndExtensionAreParsedAndTheLoadIsQueued() {
        SpineLoaderModule module = new SpineLoaderModule();
        AssetLoader loader = new AssetLoader();
        module.register(loader);
        // Registering makes the module the loader's owner.
        assertEquals(module, loader.owner);

        // the hidden path prefix is 10 characters long
        module.load("0123456789hero.json[0.5]");
        // The key drops the 10-character prefix, the [0.5] scale and the .json extension.
        SpineLoaderModule.LoadInfo info = module.animations.get("hero");
        assertEquals(0.5f, info.scale, 0);
        assertEquals("json", info.extension);
        // The load is queued on the AssetLoader, not run.
        assertEquals(1, loader.getQueuedAssets());

        // no extension: the path is kept whole
        module.load("0123456789hero");
        assertEquals("", module.animations.get("0123456789hero").extension);

        // the extension is the last dot's, after the scale is taken off
        module.load("0123456789boss[0.5]");
        // With a scale but no dot, only the scale is removed and the prefix stays in the key.
        assertEquals("", module.animations.get("0123456789boss").extension);
        module.load("0123456789v1.2/hero.skel");
        // The dot in v1.2 is not the last one, so the extension is skel; the prefix goes but the
        // folder stays in the key.
        assertEquals("skel", module.animations.get("v1.2/hero").extension);
    }

    @Test
    public void aJsonSkeletonGivesItsAnimationsByName() throws Exception {
        // The LWJGL3 file module gives Gdx.files without starting an application, so FileHandles
        // can read the temporary files.
        Gdx.files = new Lwjgl3Files();
        File dir = Files.createTempDirectory("spine").toFile();
        File json = new File(dir, "hero.json");
        Files.writeString(json.toPath(), "{\"skeleton\":{\"spine\":\"4.0.64\"},\"bones\":[{\"name\":\"root\"}],"
                + "\"animations\":{\"idle\":{},\"jump\":{}}}");
        // the atlas beside it: same name, the hidden extension ("") appended
        Files.writeString(new File(dir, "hero").toPath(), "");

        SpineLoaderModule.LoadInfo info = new SpineLoaderModule.LoadInfo();
        info.scale = 1;
        info.extension = "json";
        SpineLoaderModule.SpineAnimationLoader loader = new SpineLoaderModule.SpineAnimationLoader(null);
        SpineLoaderModule.AnimationData data = loader.load(null, json.getPath(), new FileHandle(json),
                new SpineLoaderModule.SpineAnimationLoader.AnimationParameters(info));
        // Two names, taken from the JSON's animations object.
        assertEquals(2, data.animationsByName.size);
        assertTrue(data.animationsByName.containsKey("idle"));
        assertEquals("jump", data.animationsByName.get("jump").getName());
    }
}
