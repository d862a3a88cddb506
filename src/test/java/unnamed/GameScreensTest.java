package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.badlogic.gdx.Gdx;
import com.bridedex.ProgressBar;
import com.badlogic.gdx.utils.ObjectMap;
import com.bridedex.AssetInfo;
import com.bridedex.AssetLoader;
import com.bridedex.ComponentData;
import com.bridedex.FontRecord;
import com.bridedex.FuiAssets;
import com.bridedex.GlTest;
import com.bridedex.ScreenTest;
import com.telmelio.game.AdManager;
import com.telmelio.game.GameContext;
import com.telmelio.game.GameResources;
import com.telmelio.game.ResultCode;
import com.welnoTra.AdPointId;
import com.welnoTra.UniversalWj;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class GameScreensTest {
    private final List<AdPointId> shown = new ArrayList<>();

    /** A stage whose screens and widgets all have the hidden name "": component "" holds one child of type. */
    private AdManager manager(String type, FuiAssets.WidgetFactory factory) {
        Gdx.app.getPreferences("").clear();
        AdManager manager = EventTrackerTest.manager(new RecordingAdPointCallback() {
            @Override
            public void showOpenAd(AdPointId adPointId) {
                shown.add(adPointId);
            }
        });
        manager.resources = new FuiAssets(manager);
        manager.nodesByName = new ObjectMap<>();
        manager.updateViewport();
        ScreenTest.layOut(manager);
        manager.gameContext = new GameContext(manager);
        manager.resources.registerFactory(type, factory);
        // the screen's one controller and its page are named "" too
        byte[] pack = ("{'id': 'game0001', 'name': 'game', 'components': [{'name': '', 'type': 'screen',"
                + " 'levelData': {'controllers': [{'name': '', 'pages': [''], 'ids': [0]}]},"
                + " 'children': [{'type': '" + type + "', 'name': ''}]}]}").replace('\'', '"').getBytes(StandardCharsets.UTF_8);
        manager.resources.registerComponent("", new AssetInfo("ui/game", pack, new ObjectMap<String, AssetInfo>()).getComponent(""));
        return manager;
    }

    private static void start(AdManager manager, com.bridedex.FuiContext.ScreenFactory screen) {
        manager.setScreen(screen);
        for (int i = 0; i < 10; i++) manager.frame();
    }

    @Test
    public void theSplashCountsLaunchesShowsTheOpenAdFromTheSecondAndStopsAtTheSharedHiddenName() {
        GlTest.run(() -> {
            AdManager manager = manager("anim", ProgressBar::new);
            // the root, the progress animation and the consent button are all found as "": the button is the animation
            assertThrows(ClassCastException.class, () -> start(manager, SplashScreen::new));
            assertEquals(1, Gdx.app.getPreferences("").getInteger("", 0));
            assertEquals(0, shown.size());
            manager.dispose();

            AdManager second = manager("anim", ProgressBar::new);
            Gdx.app.getPreferences("").putInteger("", 1);
            assertThrows(ClassCastException.class, () -> start(second, SplashScreen::new));
            assertEquals(2, Gdx.app.getPreferences("").getInteger("", 0));
            assertEquals(AdPointId.OPEN_AD, shown.get(0));
            second.dispose();
        });
    }

    @Test
    public void theGameScreenStopsAtTheSharedHiddenNameAndShowsAResultTipAsAToast() {
        GlTest.run(() -> {
            AdManager manager = manager("text", ToastLayerTest.Text::new);
            // the board, the HUD and the toast layer are all found as "": the board is the text widget
            assertThrows(ClassCastException.class, () -> start(manager, GameScene::new));

            manager.assets = new AssetLoader(); // the sounds, whose names are hidden too, are not loaded
            GameScene scene = new GameScene();
            scene.activity = manager;
            scene.gameState = manager.gameContext;
            manager.gameContext.resources = new GameResources(manager);
            manager.gameContext.resources.universal = new UniversalWj();
            manager.gameContext.resources.universal.tipsMap.put("notGold", "Not enough gold");
            FontRecord toast = new FontRecord();
            toast.typeName = "text";
            toast.info = new ComponentData();
            manager.resources.registerComponent("", toast); // the toast's component name is "" as well
            scene.toastLayer = new ToastLayer();
            manager.addChildNode(scene.toastLayer);
            // the toast setting's key is hidden (""): that prefs entry is "true" here
            Gdx.app.getPreferences("").putBoolean("", true);
            scene.handleResult(ResultCode.notGold);
            scene.handleResult(ResultCode.notCash);
            assertEquals(2, scene.toastLayer.getChildCount());
            assertEquals("Not enough gold", ((ToastLayerTest.Text) scene.toastLayer.getChild(0)).title);
            assertEquals("notCash", ((ToastLayerTest.Text) scene.toastLayer.getChild(1)).title); // no tip: the code's name
            manager.dispose();
        });
    }
}
