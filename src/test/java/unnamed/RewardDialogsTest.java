package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.badlogic.gdx.utils.ObjectMap;
import com.bridedex.AssetInfo;
import com.bridedex.AssetLoader;
import com.bridedex.FuiAssets;
import com.bridedex.GlTest;
import com.bridedex.Label;
import com.bridedex.SceneNode;
import com.bridedex.TextNode;
import com.bridedex.TypingLabel;
import com.telmelio.game.AdManager;
import com.telmelio.game.BaseScene;
import com.telmelio.game.GameContext;
import com.welnoTra.AdPointId;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * The reward dialogs over {@link EconomyTestSupport}'s context. Every node a dialog looks up has the hidden name "",
 * so one real layout answers all lookups with one node; here each lookup of "" gets the next node the code asks for.
 */
public class RewardDialogsTest {
    static ObjectMap<String, SceneNode> inTurn(SceneNode... nodes) {
        return new ObjectMap<String, SceneNode>() {
            int next;

            @Override
            public <T extends String> SceneNode get(T key) {
                return nodes[next++];
            }
        };
    }

    static SceneNode holding(SceneNode node, SceneNode... children) {
        node.childrenByName = inTurn(children);
        return node;
    }

    /** The UI package and dialog component "" (one child, one controller "" of two pages ""); sounds stay silent. */
    static GameContext context() {
        GameContext context = EconomyTestSupport.context();
        AdManager manager = context.adManager;
        manager.resources = new FuiAssets(manager);
        manager.nodesByName = new ObjectMap<>();
        manager.assets = new AssetLoader();
        manager.updateViewport();
        DialogTest.layout(manager);
        byte[] pack = ("{'id': 'game0001', 'name': 'game', 'components': [{'name': '', 'type': 'screen',"
                + " 'levelData': {'controllers': [{'name': '', 'pages': ['', ''], 'ids': [0, 1]}]},"
                + " 'children': [{'type': 'node', 'name': ''}]}]}")
                .replace('\'', '"').getBytes(StandardCharsets.UTF_8);
        AssetInfo info = new AssetInfo("ui/game", pack, new ObjectMap<String, AssetInfo>());
        manager.resources.registerFactory("node", SceneNode::new);
        manager.resources.packs.put("", info);
        manager.resources.registerComponent("", info.getComponent(""));
        return context;
    }

    /** As DialogManager.show: arguments, then onto the stage, which creates the dialog and binds its buttons. */
    static <T extends BaseScene> T open(T dialog, Object[] args, SceneNode... nodes) {
        dialog.setArgs(args);
        if (dialog.getChildCount() == 0) dialog.loadLayout(dialog.getName()); // as onLayout does
        dialog.childrenByName = inTurn(nodes);
        dialog.stage.addChildNode(dialog);
        return dialog;
    }

    /** A label without a font: keeps its text. */
    static class Shown extends Label {
        String text;

        @Override
        public void setText(String text) {
            this.text = text;
        }
    }

    static TypingLabel[] buttons(int n) {
        TypingLabel[] buttons = new TypingLabel[n];
        for (int i = 0; i < n; i++) buttons[i] = new TypingLabel();
        return buttons;
    }

    /** An auto-prop offer; returns its skip, cancel, free, gold and video buttons. */
    static TypingLabel[] offer() {
        TypingLabel[] b = buttons(5);
        // first the price label with its counter
        open(new StringKeyProvider(), null, holding(new TypingLabel(), new Shown()), b[0], b[1], b[2], b[3], b[4]);
        return b;
    }

    @Test
    public void theAutoPropOfferGivesNinetySecondsFreeForGoldOnceADayOrForAVideo() {
        GameContext[] c = new GameContext[1];
        GlTest.run(() -> {
            GameContext context = c[0] = context();
            BallController balls = context.ballController;
            // the placement names are hidden (""): the wall offer takes the rebound branch
            offer()[2].act(null);
            assertEquals(90, balls.getPropsReboundCd());

            context.goldBank.addGold(10000);
            long gold = context.goldBank.getGold();
            offer()[3].act(null);
            assertEquals(gold - 10000, context.goldBank.getGold());
            TypingLabel[] b = offer();
            b[3].act(null); // once a day
            assertEquals(180, balls.getPropsReboundCd());
            b[4].act(null); // the stand-in plays the video and answers "finish"
        });
        GlTest.run(() -> {
            GameContext context = c[0];
            // "finish" is not the hidden reward value (AdController.onResult): the game gets the reward here
            assertEquals(180, context.ballController.getPropsReboundCd());
            context.onAdReward(AdPointId.Video_Auto_Rebound, true);
            context.update(0);
            assertEquals(270, context.ballController.getPropsReboundCd()); // closed offers grant nothing
        });
    }

    /** A get-balls dialog; returns its claim (free or video) and cash buttons; its countdown shows in time. */
    static TypingLabel[] daily(Shown time) {
        TypingLabel claim = new TypingLabel(), cash = new TypingLabel();
        claim.actionQueue = BoardTest.withController().actionQueue;
        TextNode balance = new TextNode();
        balance.label = time;
        // a group holding the panel (claim and cash buttons) and the ball label, the countdown text, the close button
        SceneNode panel = holding(BoardTest.withController(), claim, cash);
        open(new DailyRewardScreen(), null, holding(new SceneNode(), panel, new Shown()), balance, new TypingLabel());
        return new TypingLabel[]{claim, cash};
    }

    @Test
    public void theGetBallsDialogGivesFiveBallsFreeByVideoOrForCashThenCountsDown() {
        GameContext[] c = new GameContext[1];
        Shown time = new Shown();
        int[] count = new int[1];
        GlTest.run(() -> {
            GameContext context = c[0] = context();
            MoneyState state = new MoneyState();
            state.freeBalls = 2;
            context.setState(state);
            BallController balls = context.ballController;
            count[0] = balls.getBallCount();
            daily(time)[0].act(null); // free while cash is under 20.00
            assertEquals(count[0] + 5, balls.getBallCount());

            context.goldBank.addCash(200000L - context.goldBank.getCash() + 5000);
            balls.getGift().price = 5000; // the price comes from no config
            daily(time)[1].act(null);
            assertEquals(200000L, context.goldBank.getCash());
            assertEquals(count[0] + 10, balls.getBallCount());
            daily(time)[0].act(null);
        });
        GlTest.run(() -> {
            GameContext context = c[0];
            assertEquals(count[0] + 10, context.ballController.getBallCount());
            context.onAdReward(AdPointId.Video_Get_Ball, true);
            context.update(0);
            assertEquals(count[0] + 15, context.ballController.getBallCount());
            // one bought and one by video: none left of 2 today
            context.rewardTimer.setCurrentTime(System.currentTimeMillis());
            long left = context.rewardTimer.getRemaining();
            daily(time);
            assertEquals(Formatter.formatTime(left), time.text);
            context.rewardTimer.tick();
            DialogTest.frames(context.adManager, 61);
            assertEquals(Formatter.formatTime(left - 1), time.text);
        });
    }

    @Test
    public void theMultiplierDialogTakesItsAmountAndRollsItsSlotThenStopsAtTheHiddenWheelLabels() {
        GlTest.run(() -> {
            GameContext context = context();
            long gold = context.goldBank.getGold();
            MultipleVideoAd dialog = new MultipleVideoAd();
            // the reel, the amount and icon texts, the claim button; the reel reads its multipliers from the labels
            assertThrows(NumberFormatException.class, () -> open(dialog, new Object[]{1, 5000L}, new SlotReel(),
                    holding(new SceneNode(), new TextNode()), holding(new SceneNode(), new TextNode()), new TextNode()));
            assertEquals(5000L, dialog.rewardAmount);
            assertEquals(2, dialog.slotIndex); // the gold weights at 0 gold
            assertEquals(gold, context.goldBank.getGold());
        });
    }
}
