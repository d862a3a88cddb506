/*
 * Checks that pack bytes become pack items and that items become widgets. PACK describes textures,
 * music, a Home component with a controller, transitions and two children, an Ok button reachable
 * by path, an image and a movie clip. The first test parses the bytes directly with AssetInfo. The
 * second loads the pack through FuiAssets with the test's own factories, builds widgets and drives
 * the controller. It also plays transitions through tweenManager using tick, and builds the image
 * and clip against a texture from an in-memory loader. Finally it removes and reloads the pack.
 */
package com.bridedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.ObjectMap;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class UiPackageTest {
    // Factory keys and names other than "" are the test's own; the engine's are hidden strings ("").
    static final byte[] PACK = ("{'id': 'main0001', 'name': 'main', 'textures': ['main_atlas0.png'], 'music': ['bgm.mp3'], 'files': [],"
            + " 'components': ["
            + "  {'name': 'Home', 'type': 'component',"
            + "   'levelData': {'controllers': [{'name': 'tab', 'pages': ['shop', 'bag'], 'ids': [7, 9]}],"
            + "    'transitions': [{'name': 'pop', 'tracks': [{'type': 'Shake', 'duration': 0.5, 'easing': 'QuadIn',"
            + "     'data': {'class': 'com.bridedex.TweenTarget', 'scale': 2}}]},"
            + "     {'name': 'slideIn', 'tracks': [{'type': 'XY', 'duration': 1, 'easing': 'QuadOut',"
            + "      'data': {'class': 'com.badlogic.gdx.math.Vector2', 'x': 120, 'y': -40}},"
            + "      {'type': 'Alpha', 'startTime': 1, 'duration': 0.5, 'data': {'class': 'java.lang.Float', 'value': 0.25}},"
            + "      {'type': 'Rotation', 'startTime': 1, 'data': {'class': 'java.lang.Float', 'value': 90}}]}]},"
            + "   'children': ["
            + "    {'type': 'text', 'name': 'title', 'positionX': 20, 'positionY': 30, 'origin': {'x': 200, 'y': 40},"
            + "     'label': {'styleName': 'f', 'fontSize': 10, 'sizeMode': 0, 'rawText': 'Welcome'}},"
            + "    {'type': 'button', 'name': 'ok', 'positionX': 50, 'positionY': 300, 'button': {'targetIndex': 0, 'targetNumber': 9}}]},"
            + "  {'name': 'Ok', 'path': 'buttons/Ok', 'type': 'button', 'config': {'mode': 2, 'kind': 0, 'target': 0.9},"
            + "   'children': [{'type': 'text', 'name': '', 'label': {'styleName': 'f', 'fontSize': 10, 'rawText': 'OK'}}]}],"
            + " 'images': [{'name': 'logo', 'file': 'main_atlas0.png', 'x': 4, 'y': 8, 'width': 16, 'height': 16}],"
            + " 'movieClips': [{'name': 'spin', 'file': 'main_atlas0.png', 'frames': [{'width': 8, 'height': 8}, {'x': 8}]}]}")
            .replace('\'', '"').getBytes(StandardCharsets.UTF_8);

    @Test
    public void packageBytesAreParsedIntoItems() {
        AssetInfo pack = new AssetInfo("ui/main", PACK, new ObjectMap<String, AssetInfo>());
        assertEquals("main0001", pack.id);
        // id comes from 'id' and shortId from 'name'.
        assertEquals("main", pack.shortId);
        assertEquals("main_atlas0.png", pack.assetSet.textures.first());
        assertEquals("bgm.mp3", pack.assetSet.music.first());
        // Four items: the two components first, then the image 'logo' at index 2, then the clip
        // 'spin'.
        assertEquals(4, pack.components.size);

        FontRecord home = pack.getComponent("Home");
        assertEquals(PackageItemType.Component, home.type);
        assertEquals("component", home.typeName);
        // Children keep their JSON order, title first and ok second. The button's data is read as
        // AppConfig.
        WidgetData title = home.info.children.get(0);
        assertEquals(200, title.origin.x, 0);
        assertEquals("Welcome", ((LabelData) title.base).rawText);
        assertEquals(9, ((AppConfig) home.info.children.get(1).base).targetNumber);
        SelectorData tab = home.info.levelData.controllers[0];
        // Pages shop and bag have ids 7 and 9, so both id 9 and the name "bag" map to index 1.
        assertEquals(1, tab.pageIndices.get(9, -1));
        assertEquals(1, tab.nameIndices.get("bag", -1));

        // 'Ok' can be found by its name and by its path 'buttons/Ok', and both lookups return the
        // same record.
        FontRecord ok = pack.getComponentByName("Ok");
        assertSame(ok, pack.getComponent("buttons/Ok"));
        assertEquals(0.9f, ((LevelData.Config) ok.info.config).target, 0);
        // hasComponent also finds the image entry 'logo'.
        assertTrue(pack.hasComponent("logo"));
        assertEquals(16, pack.components.get(2).region.pixelWidth);

        // Empty bytes give a pack with no items and no exception.
        assertEquals(0, new AssetInfo("ui/none", new byte[0], new ObjectMap<String, AssetInfo>()).components.size);
    }

    @Test
    public void componentsAreFoundByPackAndItemAndBuiltIntoWidgets() {
        GlTest.run(() -> {
            FuiContext context = LabelTest.context();
            FuiAssets assets = context.resources;
            assets.registerFactory("component", SceneNode::new);
            assets.registerFactory("text", Label::new);
            assets.registerFactory("button", TypingLabel::new);
            assets.rawBytes.put("ui/main", PACK);
            AssetInfo pack = assets.loadPack("ui/main");
            // A loaded pack can be found by its short name 'main'.
            assertSame(pack, assets.getPack("main"));

            // the prefix in front of "pack/item" is a hidden string (""), so the pack name starts at index 2
            SceneNode home = assets.createWidget("//main/Home");
            assertEquals(2, home.getChildCount());
            Label title = (Label) home.findByPath("title");
            assertEquals("Welcome", title.getText());
            // positionX 20 reads back through getOriginX, and origin.x 200 through getScaleXValue.
            assertEquals(20, title.getOriginX(), 0);
            assertEquals(200, title.getScaleXValue(), 0);
            assertTrue(home.findByPath("ok") instanceof TypingLabel);
            // Page id 9 on controller 0 selects index 1, which is "bag".
            home.actionQueue.set(0, 9);
            assertEquals("bag", home.actionQueue.get("tab"));

            // transitions play after their delay, as many times as asked: the Shake track scales the node when it ends
            home.actionQueue.play("none", 0, 1);
            // "none" names no transition in PACK and leaves the node unchanged. "pop" starts after
            // 1 s and runs twice; its 0.5 s Shake ends at 1.5 s and again at 2 s.
            home.actionQueue.play("pop", 1, 2);
            // At 1.25 s the first run is halfway, so nothing has changed yet. At 1.75 s it has
            // ended with 2, and the second run ends at 2 s.
            tick(context, 1.25f);
            assertEquals(1, home.getX(), 0);
            tick(context, 0.5f);
            assertEquals(2, home.getX(), 0);
            home.setPosition(1, 1);
            tick(context, 0.5f);
            assertEquals(2, home.getX(), 0);
            home.setPosition(1, 1);
            // By 3.25 s both runs are over, so the reset value 1 stays.
            tick(context, 1);
            assertEquals(1, home.getX(), 0);

            // each track eases the node's own property from its value at the track's start; the run lasts to the latest end
            home.actionQueue.play("slideIn", 0.5f, 2);
            tick(context, 1);
            assertEquals(90, home.getOriginX(), 1e-3);
            // At 1.0 s into the run, XY has reached −40 and Alpha is just starting, so it is still
            // 1.
            tick(context, 0.5f);
            assertEquals(-40, home.getOriginY(), 1e-3);
            assertEquals(1, home.getAlpha(), 0);
            // At 1.5 s, Alpha's 0.5 s has ended at 0.25, and Rotation, which has no duration, is
            // at 90.
            tick(context, 0.5f);
            assertEquals(0.25f, home.getAlpha(), 1e-3);
            assertEquals(90, home.getRotation(), 0);

            // The instance initializer registers a 32x32 texture under the pack's texture name, so
            // the image and clip regions resolve against it.
            pack.loader = new AssetLoader() {{ addAsset("main_atlas0.png", Texture.class, new Texture(32, 32, Pixmap.Format.RGBA8888)); }};
            Image logo = (Image) assets.createWidget("//main/logo");
            assertEquals(16, logo.getScaleXValue(), 0);
            // The image is 16 wide and starts at x 4, so u is 4/32.
            assertEquals(4 / 32f, logo.region.u, 0);
            MovieClip spin = (MovieClip) assets.createWidget("//main/spin");
            assertEquals(8, spin.getScaleX(), 0);
            spin.gotoFrame(1);
            // Frame 1 sets only x 8 and takes width 8 from frame 0, so u is 8/32.
            assertEquals(8 / 32f, spin.region.u, 0);

            TypingLabel ok = (TypingLabel) assets.createWidget("//main/buttons/Ok");
            assertEquals("OK", ok.label.getText());
            // An item the pack lacks gives null.
            assertNull(assets.findComponent("//main/Missing"));

            // a removed pack leaves the pack list and is listed once when it is loaded again
            assets.removePack("ui/main");
            assets.loadPack("ui/main");
            // After the reload the list holds only the new AssetInfo, not the removed one.
            assertEquals(1, assets.packList.size);
            assertFalse(assets.packList.contains(pack, true));
            // Disposes the texture the test's loader created.
            pack.loader.dispose();
            context.dispose();
        });
    }

    // steps of 1/4 s add up exactly
    static void tick(FuiContext context, float seconds) {
        // Runs one 0.25 s update per quarter second, so 1.25 s makes 5 updates.
        for (float t = 0; t < seconds; t += 0.25f) context.tweenManager.update(0.25f);
    }
}
