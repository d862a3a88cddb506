/*
 * Builds a small UI stage over an economy context and drives three screens through their create or
 * layout hooks. stage registers a TypingLabel factory for the "button" type and a JSON pack with
 * one component, so createWidget("") gives a TypingLabel. Each test puts ListWidgets or labels
 * under the name "" in childrenByName before the hook looks them up. Since every lookup shares
 * that one name, two tests expect a ClassCastException partway through and then check what was
 * built before it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.ObjectMap;
import com.bridedex.AssetInfo;
import com.bridedex.AssetLoader;
import com.bridedex.FuiAssets;
import com.bridedex.GlTest;
import com.bridedex.Label;
import com.bridedex.SceneNode;
import com.bridedex.TouchEvent;
import com.bridedex.TypingLabel;
import com.bridedex.ListWidget;
import com.telmelio.game.AdManager;
import com.telmelio.game.GameContext;
import com.telmelio.game.PlayerEventType;
import com.welnoTra.AdPointId;
import com.welnoTra.TaskPs;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** Settings language, collection page and task row over a stage whose one package "" and component "" (a button
 * with controller "" of page "") stand for every hidden layout name. */
public class EconomyScreensTest {

    static GameContext stage() {
        GameContext context = EconomyTestSupport.context();
        AdManager manager = context.adManager;
        manager.resources = new FuiAssets(manager);
        manager.assets = new AssetLoader(); // nothing loaded: sounds stay silent
        // Any pack component of type "button" is created as a TypingLabel.
        manager.resources.registerFactory("button", TypingLabel::new);
        // The JSON is written with single quotes and made valid by swapping them for double quotes
        // before UTF-8 encoding.
        byte[] pack = "{'id':'game0001','name':'game','components':[{'name':'','type':'button','levelData':{'controllers':[{'name':'','pages':[''],'ids':[0]}]}}]}"
                .replace('\'', '"').getBytes(StandardCharsets.UTF_8);
        AssetInfo info = new AssetInfo("ui/game", pack, new ObjectMap<String, AssetInfo>());
        // The pack and its one component are both stored under the empty name that the tests pass
        // to loadLayout and createWidget.
        manager.resources.packs.put("", info);
        manager.resources.registerComponent("", info.getComponent(""));
        return context;
    }

    @Test
    public void tappingALanguageRowStoresTheLanguage() {
        GlTest.run(() -> {
            AdManager manager = stage().adManager;
            // Starts from a language other than the row's, so the tap visibly changes the setting.
            manager.settings.language = "fr";
            SettingsScreen screen = new SettingsScreen();
            screen.loadLayout("");
            // all buttons have the hidden name "": one button, whose child "" is the language list
            TypingLabel button = (TypingLabel) manager.resources.createWidget("");
            ListWidget list = new ListWidget();
            button.childrenByName.put("", list);
            screen.childrenByName.put("", button);
            // onCreate fills the planted list; one language row is expected.
            screen.onCreate();
            assertEquals(1, list.size());
            ((TypingLabel) list.getChild(0)).act(new TouchEvent());
            assertEquals("", manager.settings.language); // the one row's id is hidden
        });
    }

    @Test
    public void theCollectionPageLaysOut35PiecesAndStopsAtTheCounters() {
        GlTest.run(() -> {
            stage();
            PageListScreen page = new PageListScreen();
            page.setArgs(new Object[]{""});
            page.loadLayout("");
            ListWidget container = new ListWidget();
            page.childrenByName.put("", container);
            // the counters' labels have the list's hidden name ""
            assertThrows(ClassCastException.class, page::onCreate);
            SceneNode grid = container.getChild(0);
            assertEquals(35, grid.getChildCount());
            // 35 pieces at four a row need 9 rows, 8 full and one of 3: 9 heights of 192 plus 8
            // gaps of 20 = 1888.
            assertEquals(9 * 192 + 8 * 20, grid.getHeight(), 0);
            // Piece 4 starts the second row, so its origin Y is one row of 192 plus one gap of 20
            // = 212.
            assertEquals(212, grid.getChild(4).getOriginY(), 0); // four a row
        });
    }

    /**
     * Sets a private TaskRewardHandler field by reflection through BoardTest.set.
     */
    static void set(TaskRewardHandler row, String name, Object value) {
        BoardTest.set(TaskRewardHandler.class, row, name, value);
    }

    @Test
    public void claimingATaskPaysIntoTheWallet() {
        GlTest.run(() -> {
            GameContext context = stage();
            int[] changed = {0};
            context.addListener(this, PlayerEventType.OnTaskChanged, () -> changed[0]++);
            TypingLabel claim = (TypingLabel) context.adManager.resources.createWidget("");
            StringBuilder shown = new StringBuilder();
            Label text = new Label() { // no font is loaded
                @Override
                public void setText(String s) {
                    shown.append(s).append(' ');
                }
            };
            // Reward types 1 and 2, each worth 7; the totals show type 1 paid as gold 7 and type 2
            // as cash 70000, that is 7 * 10000.
            for (int type = 1; type <= 2; type++) {
                TaskData.Reward task = new TaskData.Reward();
                task.id = type;
                task.amount = 7;
                task.rewardType = type;
                task.completed = true;
                TaskRewardHandler row = new TaskRewardHandler(task);
                // its two labels and the claim button have one hidden name ""
                row.childrenByName.put("", claim);
                // onLayout fails on the shared name, so the title and the fields it would fill are
                // set by hand next.
                assertThrows(ClassCastException.class, row::onLayout);
                task.title = "t" + type;
                set(row, "taskLabel", text);
                set(row, "goldLabel", text);
                set(row, "adHolder", claim);
                // Claiming shows the title and amount on the labels, pays the reward, marks the
                // task claimed and saves its id. It also counts a round for the task ad point and
                // fires OnTaskChanged, once per row.
                row.onFinish(claim);
                assertTrue(task.claimed);
            }
            assertEquals("t1 7 t2 7 ", shown.toString());
            assertEquals(7, context.goldBank.getGold());
            assertEquals(70000, context.goldBank.getCash());
            assertTrue(((TaskPs) context.configs.taskConfig.getValue()).claimTaskIds.contains(2, false));
            assertEquals(2, context.adFrequency.getTrigger(AdPointId.FullAd_Task_Get).roundCount);
            assertEquals(2, changed[0]);
        });
    }
}
