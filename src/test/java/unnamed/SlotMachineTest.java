/*
 * Drives the slot machine dialog and its reel widgets through whole frames. context() wires a
 * GameContext with silent sounds, UI factories and a reel item component parsed from an inline
 * pack. open() builds the dialog's node tree by hand: a Button holding one node that holds three
 * ScrollCarousel reels. Time passes only through run(), which steps the ad manager in fixed 1/60 s
 * frames, so start delays and stop order are checked by frame counts. The static button and reels
 * fields are replaced by every open() call, so a test reads them only for the dialog it opened
 * last.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.bridedex.AssetInfo;
import com.bridedex.AssetLoader;
import com.bridedex.FuiAssets;
import com.bridedex.FuiContext;
import com.bridedex.GlTest;
import com.bridedex.Label;
import com.bridedex.SceneNode;
import com.bridedex.TypingLabel;
import com.telmelio.game.AdManager;
import com.telmelio.game.GameContext;
import com.telmelio.game.PlayerEventType;
import com.welnoTra.AdPointId;
import com.welnoTra.GgSj;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

/**
 * The slot machine dialog and its reel widgets. Its nodes have hidden names (""), so they are built here: both buttons
 * are one node "" holding "" with reels "1".."3"; a reel item is component "": controller "" of five pages, label "".
 */
public class SlotMachineTest {
    /** Keeps the tap listeners apart: the video and close buttons are the same node. */
    static class Button extends TypingLabel {
        /**
         * Listeners in the order they were added. The tests treat index 0 as the video action and
         * index 1 as closing, so this relies on the dialog adding them in that order.
         */
        final Array<FinishListener> taps = new Array<>();

        @Override
        public FinishListener addFinishListener(FinishListener listener) {
            taps.add(listener);
            // Also hands the listener to TypingLabel, so the widget's own registration is
            // unchanged and the copy kept here is extra.
            return super.addFinishListener(listener);
        }

        void tap(int button) {
            // Runs the chosen listener directly, with no input event. An index past the number
            // registered makes Array.get throw IndexOutOfBoundsException.
            taps.get(button).onFinish(this);
        }
    }

    /** Keeps its text: no font is loaded. */
    static class Text extends Label {
        String text;

        @Override
        public void setText(String text) {
            // Stores the text without calling super, so no layout or glyph work happens; the
            // multiplier test reads it back.
            this.text = text;
        }
    }

    static Button button;
    /**
     * Both fields are overwritten by each open() call.
     */
    static ScrollCarousel[] reels = new ScrollCarousel[3];

    static GameContext context() {
        GameContext context = EconomyTestSupport.context();
        AdManager manager = context.adManager;
        manager.assets = new AssetLoader(); // sounds stay silent
        manager.resources = new FuiAssets(manager);
        // Nodes of type item become plain SceneNodes and labels become Text, so reel items can be
        // made without any loaded font.
        manager.resources.registerFactory("item", SceneNode::new);
        manager.resources.registerFactory("label", Text::new);
        // Written with single quotes and turned into JSON by replacing them. It holds one
        // component of type item, whose controller has five pages with ids 0 to 4, and one label
        // child.
        byte[] pack = ("{'id': 'slot0001', 'name': 'slot', 'components': [{'name': '', 'type': 'item', 'levelData':"
                + " {'controllers': [{'name': '', 'pages': ['', '', '', '', ''], 'ids': [0, 1, 2, 3, 4]}]},"
                + " 'children': [{'type': 'label', 'name': ''}]}]}").replace('\'', '"').getBytes(StandardCharsets.UTF_8);
        manager.resources.registerComponent("", new AssetInfo("ui/slot", pack, new ObjectMap<>()).getComponent(""));
        // A GameScene with the manager as its activity is stored in the manager's currentScreen
        // field, declared on FuiContext. This makes getCurrentScreen() return a live screen that
        // the reel tests attach to.
        GameScene host = new GameScene();
        host.activity = manager;
        BoardTest.set(FuiContext.class, manager, "currentScreen", host);
        return context;
    }

    /**
     * Registers the child twice: in the name map that path lookups use, created on first use, and
     * as a scene child. Reusing a name replaces the map entry but adds a second child.
     */
    static <T extends SceneNode> T named(SceneNode parent, String name, T child) {
        if (parent.childrenByName == null) parent.childrenByName = new ObjectMap<>();
        parent.childrenByName.put(name, child);
        parent.addChildNode(child);
        return child;
    }

    /**
     * The reel and its inner node are both 200 by 200; centred() measures item positions against
     * that inner node.
     */
    static ScrollCarousel reel(SceneNode parent, String name) {
        ScrollCarousel reel = named(parent, name, new ScrollCarousel());
        reel.setSizeLimited(200, 200);
        named(reel, "", new SceneNode()).setSizeLimited(200, 200);
        return reel;
    }

    static SlotMachineScreen open(GameContext context) {
        SlotMachineScreen slot = new SlotMachineScreen();
        // Borrows the action queue of a BoardTest controller.
        slot.actionQueue = BoardTest.withController().actionQueue;
        // Assigns the static button while building the tree: the Button goes under the slot, and
        // the node holding the reels goes under the Button.
        SceneNode holder = named(button = named(slot, "", new Button()), "", new SceneNode());
        // Reels are named 1, 2 and 3 by i + 1 and stored in the static array in that order.
        for (int i = 0; i < 3; i++) reels[i] = reel(holder, "" + (i + 1));
        // The dialog is added as an overlay and laid out before any frame runs.
        context.adManager.getDialogs().addOverlay(slot);
        DialogTest.layout(slot);
        return slot;
    }

    static void run(GameContext context, float seconds) {
        // Steps seconds * 60 frames of 1/60 s each: 0.5 gives 30 frames, 5 gives 300, and 1/60f
        // gives one.
        for (int i = 0; i < seconds * 60; i++) context.adManager.act(1 / 60f);
    }

    /** The symbol in the middle of a reel. */
    static int centred(ScrollCarousel reel) {
        for (ScrollCarousel.CarouselItem item : reel.getItems()) {
            // An item is centred when its y origin plus the inner node's y origin is within 1 of
            // zero. If no item qualifies, -1 is returned.
            if (Math.abs(item.actor.getOriginY() + reel.findByPath("").getOriginY()) < 1) return item.itemId;
        }
        return -1;
    }

    @Test
    public void theReelsStartAndStopInTurnAndLandOnTheOutcome() {
        GlTest.run(() -> {
            GameContext context = context();
            BoardTest.Dialogs dialogs = BoardTest.dialogs(context);
            SlotMachineScreen slot = open(context);
            // After 12 frames the first reel has started, but the third, with the longest delay,
            // has not.
            run(context, 0.2f);
            assertTrue(reels[0].isSpinning());
            assertFalse(reels[2].isSpinning()); // starts 0.6 s late
            // Now 0.7 s in all, past the third reel's delay.
            run(context, 0.5f);
            assertTrue(reels[2].isSpinning());
            int[] stopped = new int[3];
            // Records, per reel, the first frame on which it is idle; 0 means not yet. The loop
            // ends once the third reel has stopped or after 299 frames.
            for (int frame = 1; stopped[2] == 0 && frame < 300; frame++) {
                run(context, 1 / 60f);
                for (int i = 0; i < 3; i++) if (stopped[i] == 0 && reels[i].isIdle()) stopped[i] = frame;
            }
            // A strictly rising order with stopped[0] > 0 proves that all three reels stopped, one
            // after another, within the cap.
            assertTrue(stopped[0] > 0 && stopped[0] < stopped[1] && stopped[1] < stopped[2]);
            for (ScrollCarousel reel : reels) assertEquals(1, centred(reel)); // the scripted first win: gold
            // After the last stop the dialog waits before closing; 0.6 s is enough for it to
            // dispose and show exactly one dialog.
            run(context, 0.6f);
            assertTrue(slot.disposed);
            assertEquals(1, dialogs.shown.size);
            assertEquals(RewardDialog.class, dialogs.shown.get(0)); // no multiplier video with ads off
            // The finished spin is counted on the spin wheel.
            assertEquals(1, context.spinWheel.getSpinTotal());
        });
    }

    @Test
    public void winsArePaidByKind() {
        GlTest.run(() -> {
            GameContext context = context();
            BoardTest.Dialogs dialogs = BoardTest.dialogs(context);
            // Real money and ads are on, which the scripted outcomes and the multiplier offer
            // below depend on.
            MoneyState state = new MoneyState();
            state.realMoney = state.adsEnabled = true;
            context.setState(state);
            Object[] balls = new Object[1];
            // Captures the first argument of the ball event; a later event would overwrite it.
            context.addActionListener(this, PlayerEventType.auto_shoot_ball, args -> balls[0] = args[0]);
            context.spinWheel.addNormalReward();
            context.spinWheel.addNormalReward(); // two plain claims: next gold/cash win offers the multiplier
            for (int spin = 0; spin < 3; spin++) { // scripted with real money: 10 balls, cash 10.00, box
                SlotMachineScreen slot = open(context);
                // 300 frames per spin, long enough for all reels to stop and the dialog to close.
                run(context, 5);
                assertTrue(slot.disposed);
            }
            // The ball count arrives as a Long, so the expected value is written 10L.
            assertEquals(10L, balls[0]);
            // Three wins but only two recorded dialogs, in spin order: the multiplier video, then
            // TutorialScene.
            assertEquals(2, dialogs.shown.size);
            assertEquals(MultipleVideoAd.class, dialogs.shown.get(0));
            assertEquals(TutorialScene.class, dialogs.shown.get(1));
        });
    }

    @Test
    public void aLossOffersOneMoreSpinByVideo() {
        GlTest.run(() -> {
            GameContext context = context();
            // -2 forces a losing outcome.
            context.spinWheel.setForcedOutcome(-2);
            SlotMachineScreen slot = open(context);
            run(context, 5);
            // After a loss the dialog stays open to offer the video.
            assertFalse(slot.disposed);
            // preloads: the video on opening, the claim ad when the reels stop, the video again on the loss
            assertEquals(Array.with("video", AdPointId.FullAd_Slot_Claim, "video"), EconomyTestSupport.loads);
            // Index 0 is the first tap listener, the video action.
            button.tap(0);
            assertTrue(context.scheduler.isScheduled("")); // the video was requested
            // "finish" of the stand-in is compared with a hidden string (AdController.rewardedValue): credit it here
            context.spinWheel.setForcedOutcome(-2);
            context.onAdReward(AdPointId.Video_Slot_OnceMore, true);
            run(context, 5);
            assertTrue(slot.disposed); // the second loss closes the dialog
            // Both spins are counted: the first and the one granted by the video.
            assertEquals(2, context.spinWheel.getSpinTotal());
        });
    }

    @Test
    public void closingShowsTheClaimAdWhenCappingAllows() {
        // A one-slot array lets the Runnable reach the context made in the first GlTest.run and
        // reused by the later ones.
        GameContext[] context = new GameContext[1];
        Runnable close = () -> {
            SlotMachineScreen slot = open(context[0]);
            // Index 1 is the second tap listener, the close action. Closing disposes the dialog at
            // once, without running any frames.
            button.tap(1);
            assertTrue(slot.disposed);
        };
        GlTest.run(() -> {
            context[0] = context();
            MoneyState state = new MoneyState();
            state.adsEnabled = true;
            // With an interval of 1, the first close shows the claim ad and the second does not,
            // as the total of 1 below confirms.
            state.slotClaimInterval = 1;
            context[0].setState(state);
            close.run();
        });
        GlTest.run(close); // one round since the ad: not more than the interval
        GlTest.run(() -> {
            GgSj.FullAdTrigger claim = context[0].adFrequency.getTrigger(AdPointId.FullAd_Slot_Claim);
            // total counts shown claim ads and roundCount the rounds since the last one: one each
            // after two closes.
            assertEquals(1, claim.total);
            assertEquals(1, claim.roundCount);
        });
    }

    @Test
    public void theVerticalReelDeceleratesAndSnapsItsTargetToTheMiddle() {
        GlTest.run(() -> {
            GameContext context = context();
            // The reel goes straight onto the current screen set up by context(), without a
            // dialog.
            ScrollCarousel reel = reel(context.adManager.getCurrentScreen(), "");
            DialogTest.layout(reel);
            int[] calls = new int[2];
            reel.setOnFirstItemShown(() -> calls[0]++);
            reel.setOnFinished(() -> calls[1]++);
            reel.start(3, 0.2f);
            run(context, 0.1f);
            // At 0.1 s, inside the 0.2 s start delay, the reel is neither spinning nor idle; by
            // 0.4 s it spins.
            assertFalse(reel.isSpinning() || reel.isIdle());
            run(context, 0.3f);
            assertTrue(reel.isSpinning());
            // stop(0, 0) switches to exiting at once. The reel then slows and snaps so that the
            // target given to start, 3, lands in the middle.
            reel.stop(0, 0);
            assertTrue(reel.isExiting());
            run(context, 2);
            assertTrue(reel.isIdle() && !reel.isExiting());
            assertEquals(3, centred(reel));
            // onFirstItemShown may fire more than once; onFinished fires exactly once.
            assertTrue(calls[0] > 0);
            assertEquals(1, calls[1]);
        });
    }

    @Test
    public void theMultiplierReelStopsWithTheTargetInTheMiddle() {
        GlTest.run(() -> {
            GameContext context = context();
            SlotReel reel = new SlotReel();
            // The item group sits two levels under the reel, 600 wide, with three 100-wide items
            // named 0 to 2.
            SceneNode group = named(named(reel, "", new SceneNode()), "", new SceneNode());
            group.setSizeLimited(600, 100);
            for (int i = 0; i < 3; i++) named(group, "" + i, new SceneNode()).setSizeLimited(100, 100);
            context.adManager.getCurrentScreen().addChildNode(reel);
            DialogTest.layout(reel);
            // Five labels, of which index 3 is 5.
            reel.setLabels(new String[]{"1", "2", "3", "5", "10"});
            int[] finished = new int[1];
            reel.setOnFinished(() -> finished[0]++);
            // Target index 3 with a 0.2 s delay; the reel keeps spinning until beginStopping is
            // called.
            reel.spinTo(3, 0.2f);
            run(context, 1.5f);
            reel.beginStopping();
            run(context, 4);
            assertEquals(1, finished[0]);
            // getMultiplier parses the label at the given index, so index 3 gives 5.
            assertEquals(5, reel.getMultiplier(3), 0);
            String shown = ""; // target in the middle, neighbours an item (100) and gap (24) away
            // The middle is at 250 and the neighbours at 250 ± 124. An item's position is its
            // origin plus the group's origin.
            for (float x : new float[]{126, 250, 374}) {
                for (SceneNode item : group.getChildren()) {
                    if (Math.abs(item.getOriginX() + group.getOriginX() - x) < 1) shown += ((Text) item.findByPath("")).text + " ";
                }
            }
            // The middle shows index 3, and the sides show its neighbours, indices 2 and 4.
            assertEquals("3 5 10 ", shown);
            // the multiplier wheel's own labels are hidden strings (""), which are not numbers
            assertThrows(NumberFormatException.class, () -> reel.setLabels(context.spinWheel.labelsFor(2)));

            reel.spinTo(1, 0.5f); // stopped before its start delay is over
            reel.beginStopping();
            run(context, 4);
            // Stopping during the delay still reports finished, once.
            assertEquals(2, finished[0]);
        });
    }
}
