/*
 * Tests the board screen BallDropScreen, the HUD counters, the plunger, the pillar prop, dialogs
 * and desktop debug keys on the shared context from EconomyTestSupport. The static helpers build
 * what the screens look up. They give the board an empty wall shape and a ball group, place it on
 * a stage path keyed by the hidden names, and make one-page controllers. Dialogs records requested
 * dialog types instead of opening them. set writes private fields by reflection and is shared with
 * BallRulesTest. Each test runs inside GlTest.run, and the physics tests call Box2D.init first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntIntMap;
import com.badlogic.gdx.utils.ObjectIntMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.bridedex.ActionQueue;
import com.bridedex.AssetLoader;
import com.bridedex.Debug;
import com.bridedex.FuiAssets;
import com.bridedex.GlTest;
import com.bridedex.GlyphRegion;
import com.bridedex.ImageInfo;
import com.bridedex.Label;
import com.bridedex.ListSelector;
import com.bridedex.SceneNode;
import com.bridedex.SelectorData;
import com.bridedex.TypingLabel;
import com.telmelio.game.AdManager;
import com.telmelio.game.BaseScene;
import com.telmelio.game.DialogManager;
import com.telmelio.game.GameContext;
import com.welnoTra.WorldShapeXS;

import org.junit.Test;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The board screen, HUD counters and debug keys over {@link EconomyTestSupport}'s context. The nodes the screens find
 * by hidden names ("") are made here; the board shape is empty.
 */
public class BoardTest {

    /** Records the dialogs the board opens instead of building them (their layouts have hidden names). */
    static class Dialogs extends DialogManager {
        /**
         * The classes of the requested dialogs, in request order. show returns null, so callers
         * get no built scene.
         */
        final Array<Class<?>> shown = new Array<>();

        Dialogs(AdManager app) {
            super(app);
        }

        @Override
        public <T extends BaseScene> T show(Class<T> type, Object... args) {
            shown.add(type);
            return null;
        }
    }

    /**
     * getDeclaredField searches only the given class, so a field inherited from a superclass needs
     * that superclass as type. Reflection failures are rethrown unchecked.
     */
    static void set(Class<?> type, Object target, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static Dialogs dialogs(GameContext context) {
        // Puts the recorder into the manager's private dialogs field, so every dialog the manager
        // opens afterwards is captured.
        Dialogs dialogs = new Dialogs(context.adManager);
        set(AdManager.class, context.adManager, "dialogs", dialogs);
        return dialogs;
    }

    static BallDropScreen board(GameContext context) {
        // An empty wall shape gives the board's physics no walls, so only bodies the tests add
        // take part.
        WorldShapeXS shape = new WorldShapeXS();
        shape.polygons = new WorldShapeXS.PolygonInfo[0];
        shape.circles = new WorldShapeXS.CircleInfo[0];
        context.resources.wallWorldShape = shape;
        context.adManager.updateViewport();
        BallDropScreen board = new BallDropScreen();
        SceneNode balls = new SceneNode();
        // The ball group is the board's first child, which is why the tests reach it through
        // getChildren().get(0).
        board.addChildNode(balls);
        set(BallDropScreen.class, board, "ballGroup", balls);
        return board;
    }

    /**
     * A 60 by 60 node at x, y, which the board counts and position checks treat as a ball.
     */
    static SceneNode ball(float x, float y) {
        SceneNode ball = new SceneNode();
        ball.setSizeLimited(60, 60);
        ball.setPositionXY(x, y);
        return ball;
    }

    /** Puts the board at the stage path "", "" (hidden names), where the widgets find it. */
    static void onStage(AdManager manager, BallDropScreen board) {
        // Builds the chain manager → scene → board, each step found by name.
        SceneNode scene = new SceneNode();
        scene.childrenByName = new ObjectMap<>();
        scene.childrenByName.put("", board);
        scene.addChildNode(board);
        manager.childrenByName = new ObjectMap<>();
        manager.childrenByName.put("", scene);
        manager.addChildNode(scene);
    }

    /** A node with one controller "" of one page "" (what the board's hidden controller names resolve to). */
    @SuppressWarnings("unchecked")
    static SceneNode withController() {
        SceneNode node = new SceneNode();
        // Gives the node its own action queue. A ListSelector built through its non-public
        // constructor goes into the queue's private selectorsByName map. Its data maps the single
        // name to index 0.
        node.actionQueue = new ActionQueue(node);
        SelectorData data = new SelectorData();
        data.name = "";
        data.names = new String[]{""};
        data.pageIndices = new IntIntMap();
        data.nameIndices = new ObjectIntMap<>();
        data.nameIndices.put("", 0);
        try {
            Constructor<ListSelector> make = ListSelector.class.getDeclaredConstructor(ActionQueue.class, SelectorData.class, int.class);
            make.setAccessible(true);
            Field byName = ActionQueue.class.getDeclaredField("selectorsByName");
            byName.setAccessible(true);
            ((ObjectMap<String, ListSelector>) byName.get(node.actionQueue)).put("", make.newInstance(node.actionQueue, data, 1));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return node;
    }

    @Test
    public void theLastBallGoneEndsTheRound() {
        GlTest.run(() -> {
            GameContext context = EconomyTestSupport.context();
            context.adManager.assets = new AssetLoader(); // nothing loaded: sounds stay silent
            BallDropScreen board = board(context);
            set(BallDropScreen.class, board, "uiRoot", withController());
            board.hitStats.countType1Success();
            board.hitStats.countType3();
            context.ballController.setPendingCount(3);
            try {
                // refreshBallLayer is private, so reflection calls it. With no ball on the board
                // it puts the round end on delayedActions, so the pending count stays at 3 until
                // the update below.
                Method refresh = BallDropScreen.class.getDeclaredMethod("refreshBallLayer");
                refresh.setAccessible(true);
                refresh.invoke(board);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            assertEquals(3, context.ballController.getPendingCount());
            board.delayedActions.update(0.1f);
            // Ending the round clears the pending balls and zeroes every hit statistic, including
            // the two counted above.
            assertEquals(0, context.ballController.getPendingCount());
            assertEquals(0, board.hitStats.holeHits + board.hitStats.holeMisses + board.hitStats.starHits
                    + board.hitStats.starMisses + board.hitStats.basketHits + board.hitStats.baffleHits
                    + board.hitStats.mysteryRewards);
        });
    }

    @Test
    public void theLaunchZoneIsTheLowerRightCorner() {
        GlTest.run(() -> {
            BallDropScreen board = board(EconomyTestSupport.context());
            // The zone's edges lie between x 770 and 800 and between y 1680 and 1700, so moving
            // left, down or away from the corner leaves it.
            assertTrue(board.isInsideTarget(new Vector2(800, 1700)));
            assertFalse(board.isInsideTarget(new Vector2(770, 1700)));
            assertFalse(board.isInsideTarget(new Vector2(800, 1680)));
            assertFalse(board.isInsideTarget(new Vector2(500, 1900)));
        });
    }

    @Test
    public void thePlungerLaunchesTheBallAboveItFasterTheLongerItIsPulled() {
        Box2D.init();
        GlTest.run(() -> {
            GameContext context = EconomyTestSupport.context();
            AdManager manager = context.adManager;
            BallDropScreen board = board(context);
            onStage(manager, board);
            BallShooter shooter = new BallShooter();
            shooter.setPositionXY(800, 1700);
            shooter.setSizeLimited(100, 100);
            board.addChildNode(shooter);
            // The resting ball sits over the 100-pixel shooter at 800..900; the other ball, at x
            // 500, is outside it.
            PhysicsBallTest.Ball resting = PhysicsBallTest.ball(board.physics, 850, 1650);
            PhysicsBallTest.Ball elsewhere = PhysicsBallTest.ball(board.physics, 500, 1650);
            board.getChildren().get(0).addChildNode(resting);
            board.getChildren().get(0).addChildNode(elsewhere);

            shooter.releaseAim(); // not pulled: nothing happens
            assertEquals(0, resting.ball.getLinearVelocity().y, 0);
            shooter.beginAim();
            shooter.act(0.5f); // pulled for half a second
            shooter.releaseAim();
            // A speed of 4500 px/s appears as -45 in the body's velocity, the y axis reversed.
            assertEquals(-45, resting.ball.getLinearVelocity().y, 1e-3); // 3000 + 3000 * 0.5 px/s up the lane
            // Only the ball above the shooter is launched.
            assertEquals(0, elsewhere.ball.getLinearVelocity().y, 0);
        });
    }

    @Test
    public void theReboundPropSwitchesThePillarBodyAndLeavesTheBoard() {
        Box2D.init();
        GlTest.run(() -> {
            GameContext context = EconomyTestSupport.context();
            BallDropScreen board = board(context);
            board.physics.buildFromShapes(PhysicsWorldTest.board());
            onStage(context.adManager, board);
            GoalBoard pillars = new GoalBoard();
            pillars.actionQueue = withController().actionQueue;
            // onStart finds the pillar body; deactivating the prop turns that body off, while the
            // star's body, built from PhysicsWorldTest's board, stays active.
            pillars.onStart();
            pillars.setActive(false);
            assertFalse(pillars.body.isActive());
            assertTrue(board.physics.findFixtureByLabel(PhysicsWorldTest.STAR).getBody().isActive());
        });
    }

    @Test
    public void theModeTipBuildsItsLayout() {
        GlTest.run(() -> {
            ModeActor tip = new ModeActor(board(EconomyScreensTest.stage()), 1);
            tip.onLayout(); // sets its page on the layout's controller ""
            assertEquals("", tip.actionQueue.getPage(""));
        });
    }

    @Test
    public void multiballStopsAtFifteenBallsOnTheBoard() {
        GlTest.run(() -> {
            BallDropScreen board = board(EconomyTestSupport.context());
            SceneNode group = board.getChildren().get(0);
            for (int i = 0; i < 15; i++) group.addChildNode(ball(500, 900));
            // Fifteen balls reach the limit, so the three spawned balls are never added, even
            // after the delayed actions run.
            assertTrue(board.isBallLimitReached());
            board.spawnBalls(3);
            board.delayedActions.update(0.1f);
            assertEquals(15, board.getBallCount());
            // below the limit each new ball is built from its image, whose parts have hidden names ("")
        });
    }

    @Test
    public void withNoBallLeftTheGetBallsDialogOpensAndOffScreenBallsAreRemoved() {
        GlTest.run(() -> {
            GameContext context = EconomyTestSupport.context();
            Dialogs dialogs = dialogs(context);
            BallDropScreen board = board(context);
            BallController balls = context.ballController;
            // the first guide is over
            balls.setGuideStep(1, 1001);
            balls.setGuideStep(1, 0);
            // Uses up the whole stock, so the only balls left are those placed on the board.
            balls.consumeBalls(balls.getBallCount());
            SceneNode group = board.getChildren().get(0);

            group.addChildNode(ball(500, 900));
            // A ball still on screen is kept and no dialog opens.
            board.checkShotAssist(true);
            assertEquals(1, group.getChildCount());
            assertEquals(0, dialogs.shown.size);

            // A ball 200 pixels past the scaled width is off screen. The check with false removes
            // it but opens nothing.
            group.addChildNode(ball(context.adManager.getScaleXValue() + 200, 900));
            board.checkShotAssist(false);
            assertEquals(0, group.getChildCount());
            assertEquals(0, dialogs.shown.size);

            // With the board empty and the stock at zero, the check with true opens the get-balls
            // dialog.
            board.checkShotAssist(true);
            assertEquals(1, dialogs.shown.size);
            assertEquals(DailyRewardScreen.class, dialogs.shown.get(0));
        });
    }

    @Test
    public void hudCountersFollowTheWallet() {
        GlTest.run(() -> {
            GameContext context = EconomyTestSupport.context();
            AdManager manager = context.adManager;
            StringBuilder shown = new StringBuilder();
            // The overridden method records every text the counter shows, each followed by a
            // space.
            TypingLabel money = new TypingLabel() {
                @Override
                public void setChildVisible(String text) {
                    shown.append(text).append(' ');
                }
            };
            HudScene hud = new HudScene();
            hud.childrenByName = new ObjectMap<>();
            hud.childrenByName.put("", money);
            // stage path "","","","" to the ball counter, whose label is its child ""
            SceneNode node = manager;
            // The manager's lookup map is saved so that the finally block can restore it for later
            // tests.
            ObjectMap<String, SceneNode> saved = manager.childrenByName;
            for (int i = 0; i < 4; i++) {
                SceneNode child = new SceneNode();
                node.childrenByName = new ObjectMap<>();
                node.childrenByName.put("", child);
                node = child;
            }
            node.childrenByName = new ObjectMap<>();
            node.childrenByName.put("", new Label());
            try {
                GameScene game = new GameScene();
                game.toastLayer = new ToastLayer();
                CurrencyHud counters = new CurrencyHud(game, hud);
                shown.setLength(0);
                context.goldBank.addGold(500);
                assertEquals(context.goldBank.getGoldText() + " ", shown.toString());

                shown.setLength(0);
                context.goldBank.addCash(123400L);
                assertEquals(Formatter.format(context.goldBank.getCash()) + " ", shown.toString());

                // while coins fly to the counter, it counts up instead of jumping
                counters.goldPending = 1;
                shown.setLength(0);
                context.goldBank.addGold(500);
                assertEquals("", shown.toString());

                // a reward's centre image (hidden name "": a 1x1 texture here) leaves after two seconds
                manager.resources = new FuiAssets(manager);
                ImageInfo image = new ImageInfo();
                image.region = new GlyphRegion(new Texture(1, 1, Pixmap.Format.RGBA8888), 0, 0, 1, 1, false);
                manager.resources.images.put("", image);
                counters.showCenterLabel(2);
                assertEquals(1, game.toastLayer.getChildCount());
                // 125 frames at 1/60 s make about 2.08 seconds, just past the image's two-second
                // life.
                for (int i = 0; i < 125; i++) manager.act(1 / 60f);
                assertEquals(0, game.toastLayer.getChildCount());

                // After dispose the counters no longer follow the wallet, so nothing new is shown.
                counters.dispose();
                counters.goldPending = 0;
                context.goldBank.addGold(500);
                assertEquals("", shown.toString());
            } finally {
                manager.childrenByName = saved;
            }
        });
    }

    @Test
    public void desktopDebugKeysChangeBallsGoldAndDebugDraw() {
        GlTest.run(() -> {
            GameContext context = EconomyTestSupport.context();
            AdManager manager = context.adManager;
            manager.resources = new FuiAssets(manager); // keys reach listeners once assets exist
            GameScene host = new GameScene();
            host.activity = manager;
            host.stage = board(context);
            boolean debugDraw = Debug.debugDraw;
            // The handler reads the debug-draw flag while it is built; the flag is restored right
            // after, so other tests see its old value.
            Debug.debugDraw = true;
            try {
                new DebugKeyHandler(host);
            } finally {
                Debug.debugDraw = debugDraw;
            }
            BallController balls = context.ballController;

            int count = balls.getBallCount();
            manager.keyUp(146);
            assertEquals(count + 5, balls.getBallCount());

            long gold = context.goldBank.getGold();
            manager.keyUp(148);
            // The gold check is a lower bound, so a key that adds more than 2000000 still passes.
            assertTrue(context.goldBank.getGold() >= gold + 2000000);

            long cash = context.goldBank.getCash();
            manager.keyUp(151);
            assertTrue(context.goldBank.getCash() > cash);

            assertFalse(host.stage.physics.isDebugDrawEnabled());
            // Each press of this key toggles the physics debug drawing.
            manager.keyUp(252);
            assertTrue(host.stage.physics.isDebugDrawEnabled());
            manager.keyUp(252);
            assertFalse(host.stage.physics.isDebugDrawEnabled());

            // 9 clears the board, 145 adds balls as their regeneration does, 34 adds claims to the get-balls dialog
            host.stage.getChildren().get(0).addChildNode(ball(500, 900));
            manager.keyUp(9);
            assertEquals(0, host.stage.getBallCount());
            count = balls.getBallCount();
            manager.keyUp(145);
            assertEquals(count + 5, balls.getBallCount());
            int claims = balls.getRemainingDailyBalls();
            manager.keyUp(34);
            assertEquals(claims + 5, balls.getRemainingDailyBalls());

            // Removes the handler's listeners, because the manager is shared and would keep
            // answering keys in later tests.
            manager.removeKeyUpListener(host.keyUpListener);
            manager.removeKeyDownListener(host.keyDownListener);
        });
    }
}
