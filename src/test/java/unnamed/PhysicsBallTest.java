/*
 * Drives ball actors and both flippers against a real Box2D world made by PhysicsWorld, with the
 * board screen and game context subclassed to record messages, hits, payouts, drops, spawned balls
 * and events. Screen and Context objects come from allocate, which runs no constructor, and set
 * writes private fields by reflection, so each test fills only the fields the code under test
 * reads. Actors work in pixels and bodies in metres at 100 px to the metre (500 px is 5 m). Each
 * test steps the world and tween managers by DT and disposes the world at its end.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.World;
import com.bridedex.ActionQueue;
import com.bridedex.Scheduler;
import com.bridedex.SceneNode;
import com.telmelio.game.GameContext;
import com.telmelio.game.GameResources;
import com.telmelio.game.PlayerEventType;
import com.welnoTra.LhPz;
import com.welnoTra.PinBalls;
import com.zaldarel.tween.TweenManager;

import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import sun.misc.Unsafe;

/**
 * A ball's motion, speed cap, shine, lane damping and drain, and the two flippers. The board screen and the game hub
 * are made without their constructors (which need the stage's assets); the ball and flippers run as the code has them.
 */
public class PhysicsBallTest {
    /**
     * One frame at 60 frames per second.
     */
    static final float DT = 1 / 60f;

    @BeforeClass
    public static void natives() {
        // Loads the Box2D native library once before any World is created.
        Box2D.init();
    }

    @SuppressWarnings("unchecked")
    static <T> T allocate(Class<T> type) throws Exception {
        // allocateInstance returns an object whose fields all hold their defaults, since no
        // constructor or field initializer runs.
        Field f = Unsafe.class.getDeclaredField("theUnsafe");
        f.setAccessible(true);
        return (T) ((Unsafe) f.get(null)).allocateInstance(type);
    }

    static void set(Object target, Class<?> owner, String name, Object value) throws Exception {
        // Looking the field up on the given owner class reaches private fields that a subclass
        // instance inherits.
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    /** The board screen: records what the ball and flippers tell it. */
    static class Screen extends BallDropScreen {
        /**
         * These lists stay null until screen() assigns them, because allocate runs no initializer.
         */
        List<String> messages;
        List<CollisionData> hits;
        List<Long> cash;
        List<Long> gold;
        int drops;
        int spawned;

        @Override
        public void showMessage(String text) {
            messages.add(text);
        }

        @Override
        public void handleInputEvent(CollisionData en) {
            hits.add(en);
        }

        @Override
        public void handleDropAt(int propHitType) {
            drops++;
        }

        @Override
        public int getBallCount() {
            return 0;
        }

        @Override
        void showBallGuide() {
        }

        @Override
        public void spawnBalls(int ballCount) {
            spawned += ballCount;
        }

        @Override
        void awardCoinsPlain(long amount, SceneNode anchor) {
            cash.add(amount);
        }

        @Override
        void awardCoins(long amount, SceneNode anchor) {
            gold.add(amount);
        }

        /** Every bonus node: one page controller. */
        @Override
        public SceneNode getUiNode(String... path) {
            // Each call builds a new node whose action queue keeps a single page for every
            // controller name, so get returns the last page set on that node.
            SceneNode node = new SceneNode();
            node.actionQueue = new ActionQueue(node) {
                String page = "";

                @Override
                public String get(String ctrl) {
                    return page;
                }

                @Override
                public void set(String ctrl, String page) {
                    this.page = page;
                }
            };
            return node;
        }

        @Override
        public float getScaleXValue() {
            return 1080;
        }

        @Override
        public float getScaleX() {
            return 1920;
        }
    }

    static Screen screen(PhysicsWorld world) throws Exception {
        // Since allocate skips every constructor, the record lists and the physics world must be
        // assigned here before any callback reaches the screen.
        Screen screen = allocate(Screen.class);
        screen.messages = new ArrayList<>();
        screen.hits = new ArrayList<>();
        screen.cash = new ArrayList<>();
        screen.gold = new ArrayList<>();
        screen.physics = world;
        return screen;
    }

    static class Context extends GameContext {
        List<PlayerEventType> events;

        Context() {
            super(null);
        }

        @Override
        public void dispatchEvent(PlayerEventType event, Object... params) {
            // Records only the event type; the parameters are dropped.
            events.add(event);
        }
    }

    /** A child node with children: the ball's package parts, which the real ball reads from its package. */
    static class Part extends SceneNode {
        @Override
        @SuppressWarnings("unchecked")
        public <T extends SceneNode> T findByPath(String... keys) {
            // Every lookup on a part returns a new empty node.
            return (T) new SceneNode();
        }
    }

    static class Ball extends BallActor {
        Ball() {
            super(1);
        }

        @Override
        public void setTexture(String url) {
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends SceneNode> T findByPath(String... keys) {
            SceneNode part = new Part();
            // Every path lookup on the ball gets a new Part scaled 80 by 80.
            part.setScale(80, 80);
            return (T) part;
        }
    }

    static Ball ball(PhysicsWorld world, float x, float y) {
        Ball ball = new Ball();
        // The Box2D body is created at the given pixel position by the PhysicsWorldTest helper.
        ball.ball = PhysicsWorldTest.ball(world, x, y, new CollisionData());
        return ball;
    }

    @Test
    public void ballFollowsItsBodyAndItsSpeedIsCapped() {
        PhysicsWorld world = new PhysicsWorld(null);
        Ball ball = ball(world, 500, 300);
        for (int i = 0; i < 30; i++) {
            // The world step moves the body first and act then copies its position onto the actor.
            world.step(DT);
            ball.act(DT);
        }
        // Only gravity acts, so x stays at 500 px while the origin tracks the body's y times 100
        // and grows as the ball falls.
        assertEquals(500, ball.getOriginX(), 1e-3);
        assertEquals(ball.ball.getPosition().y * 100, ball.getOriginY(), 1e-3);
        assertTrue("falls down the screen", ball.getOriginY() > 300);

        // soft cap 35 m/s in the lower-left board box (x < 1000, 1000 < y < 1746): 35 + excess / 10
        ball.ball.setTransform(5, 12, 0);
        ball.ball.setLinearVelocity(40, 0);
        ball.act(DT);
        assertEquals(35.5f, ball.ball.getLinearVelocity().len(), 1e-3);
        assertEquals(40, ball.ball.getLinearVelocity().x, 5);
        // elsewhere 80 m/s
        ball.ball.setTransform(5, 5, 0);
        ball.ball.setLinearVelocity(0, 100);
        ball.act(DT);
        assertEquals(82f, ball.ball.getLinearVelocity().len(), 1e-3);
        ball.ball.setLinearVelocity(0, 20);
        ball.act(DT);
        assertEquals(20f, ball.ball.getLinearVelocity().len(), 1e-3);

        // velocities are set in px/s
        ball.setBallVelocity(0, -500f);
        // -500 px/s becomes -5 m/s on the body.
        assertEquals(-5f, ball.ball.getLinearVelocity().y, 1e-4);
        world.dispose();
    }

    @Test
    public void shineRollsWithTheBallAndComesBackOnTheFarSide() {
        BallActor.Offset shine = new BallActor.Offset();
        // The shine starts at (40, 40) and must stay within 36 of it.
        shine.init(40, 40, 36);
        // Moving 18 to the right puts the shine at (58, 40).
        shine.accumulate(18, 0);
        assertEquals(58, shine.x, 1e-4);
        assertEquals(40, shine.y, 1e-4);
        assertEquals(0.75f, shine.tx, 1e-4);
        assertEquals(1f, shine.ty, 1e-4);
        // A further 22 would take it 40 from the centre, past 36, so it comes back on the far side
        // at x = 8.
        shine.accumulate(22, 0);
        assertEquals(40 - 32, shine.x, 1e-4);
        shine.accumulate(0, 100);
        assertTrue(Math.hypot(shine.x - 40, shine.y - 40) <= 36);
    }

    @Test
    public void leavingTheKickerLaneRaisesDampingAndADrainedBallIsRemoved() throws Exception {
        PhysicsWorld world = new PhysicsWorld(null);
        Ball ball = ball(world, 500, 1900);
        Body body = ball.ball;
        BallActor.ContactHandler handler = ball.new ContactHandler();
        CollisionData lane = new CollisionData();
        lane.setType(10);
        // A contact ending with type-10 data sets the body's linear damping to 3.
        handler.onEnd(null, lane, null, null);
        assertEquals(3f, body.getLinearDamping(), 1e-6);

        Screen screen = screen(world);
        Context context = allocate(Context.class);
        context.events = new ArrayList<>();
        // The ball controller is allocated without a constructor; after the drain its pending
        // count reads 2.
        context.ballController = allocate(BallController.class);
        set(ball, BallActor.class, "scene", screen);
        set(ball, BallActor.class, "gameContext", context);
        ball.tweenManager = new TweenManager();
        World bodies = body.getWorld();
        // The body count before the drain lets the test see that exactly one body is destroyed.
        int count = bodies.getBodyCount();

        CollisionData drain = new CollisionData();
        drain.setType(5);
        // A type-5 contact passes the data to the screen at once, while the removal itself runs
        // through tweens.
        handler.onBegin(null, drain, null, null);
        assertSame(drain, screen.hits.get(0));
        // Updates the tweens for up to 60 frames, one second, stopping early once the ball is
        // disposed.
        for (int i = 0; i < 60 && !ball.disposed; i++) ball.tweenManager.update(DT);

        assertTrue("drained ball removed", ball.disposed);
        // The drain gives one drop, one message, one body fewer, two pending balls and an
        // OnBallLayerChanged event.
        assertEquals(1, screen.drops);
        assertEquals(1, screen.messages.size());
        assertEquals(count - 1, bodies.getBodyCount());
        assertEquals(2, context.ballController.getPendingCount());
        assertTrue(context.events.contains(PlayerEventType.OnBallLayerChanged));
        world.dispose();
    }

    static float degrees(Body body) {
        return body.getAngle() * MathUtils.radiansToDegrees;
    }

    /**
     * Tweens turn the flipper first, act then copies its rotation to the kinematic body, and the
     * world step applies it.
     */
    static void drive(SceneNode flipper, PhysicsWorld world, int steps) {
        for (int i = 0; i < steps; i++) {
            flipper.tweenManager.update(DT);
            flipper.act(DT);
            world.step(DT);
        }
    }

    @Test
    public void rightFlipperRestsAt30AndSwingsToMinus60() throws Exception {
        PhysicsWorld world = new PhysicsWorld(null);
        Screen screen = screen(world);
        PhysicsBall right = new PhysicsBall();
        right.tweenManager = new TweenManager();
        right.body = world.createKinematicBody(600, 1500);
        set(right, PhysicsBall.class, "scene", screen);

        // Three frames bring the right flipper to its 30 degree rest on both the body and the
        // actor.
        drive(right, world, 3);
        assertEquals(30, degrees(right.body), 1e-3);
        assertEquals(30, right.getRotation(), 1e-3);

        // bounce swings it to -60 within six frames, a tenth of a second.
        right.bounce();
        drive(right, world, 6);
        assertEquals(-60, degrees(right.body), 1e-3);
        right.bounce();
        assertEquals("a held flipper does not swing again", 1, screen.messages.size());

        // wobble turns the flipper back to 30, after which bounce swings it again and shows a
        // second message.
        right.wobble();
        drive(right, world, 6);
        assertEquals(30, degrees(right.body), 1e-3);
        right.bounce();
        assertEquals(2, screen.messages.size());
        world.dispose();
    }

    @Test
    public void leftFlipperRestsAtMinus30AndSwingsTo60() throws Exception {
        PhysicsWorld world = new PhysicsWorld(null);
        Screen screen = screen(world);
        PhysicsActor left = new PhysicsActor();
        left.tweenManager = new TweenManager();
        left.body = world.createKinematicBody(300, 1500);
        set(left, PhysicsActor.class, "scene", screen);

        drive(left, world, 3);
        assertEquals(-30, degrees(left.body), 1e-3);

        // playSpin and tweenToTarget mirror the right flipper's calls: the swing reaches 60, a
        // held flipper shows no new message, and release returns it to -30.
        left.playSpin();
        drive(left, world, 6);
        assertEquals(60, degrees(left.body), 1e-3);
        assertEquals(60, left.getRotation(), 1e-3);
        left.playSpin();
        assertEquals(1, screen.messages.size());

        left.tweenToTarget();
        drive(left, world, 6);
        assertEquals(-30, degrees(left.body), 1e-3);
        world.dispose();
    }

    @Test
    public void onlyTheActiveStarSpawnsABallAndItsRepickWaitsFiveSeconds() throws Exception {
        PhysicsWorld world = new PhysicsWorld(null);
        Ball ball = ball(world, 500, 500);
        Screen screen = screen(world);
        Context context = allocate(Context.class);
        context.events = new ArrayList<>();
        context.scheduler = new Scheduler();
        context.ballController = allocate(BallController.class);
        PinBalls data = new PinBalls();
        data.starBallActive = 2;
        set(context.ballController, BallController.class, "data", data);
        context.resources = allocate(GameResources.class);
        LhPz bonus = new LhPz();
        LhPz.Reward row = new LhPz.Reward();
        row.min = 7;
        row.max = 7;
        // A single row with min and max both 7 makes every cash payout from this table exactly 7.
        bonus.cashReward = new com.badlogic.gdx.utils.Array<>(new LhPz.Reward[]{row});
        context.resources.luckyBonusConfig = bonus;
        set(screen, BallDropScreen.class, "gameContext", context);
        set(ball, BallActor.class, "scene", screen);
        set(ball, BallActor.class, "gameContext", context);
        BallActor.ContactHandler handler = ball.new ContactHandler();

        // star 3 is the active one (starBallActive + 1); star 4 is not
        String sep = PhysicsWorldTest.SEP;
        BonusInfo active = new BonusInfo();
        active.setType(2);
        // The star number is the last part of the tag, joined with the same separator
        // PhysicsWorldTest uses.
        active.setTag("p" + sep + 2 + sep + 1 + sep + 3);
        BonusInfo other = new BonusInfo();
        other.setType(2);
        other.setTag("p" + sep + 2 + sep + 1 + sep + 4);

        // Hitting the inactive star marks no success and spawns nothing, yet it still adds a hit
        // and a payout.
        handler.onBegin(null, other, null, null);
        assertFalse(other.isSuccess());
        assertEquals(0, screen.spawned);
        handler.onBegin(null, active, null, null);
        assertTrue(active.isSuccess());
        assertEquals(1, screen.spawned);
        // The active star's hit schedules a task keyed by its number, "3", on the context's
        // scheduler.
        assertTrue(context.scheduler.isScheduled("" + 3));
        // counted after the hit was judged, every hit paid once
        assertSame(other, screen.hits.get(0));
        assertSame(active, screen.hits.get(1));
        assertEquals(2, screen.cash.size());
        assertEquals(Long.valueOf(7), screen.cash.get(1));

        // a second hit while the re-pick is pending gives no ball and no pay, but is still counted
        handler.onBegin(null, active, null, null);
        // The spawn and cash counts stay at 1 and 2 while the hit count grows to 3.
        assertEquals(1, screen.spawned);
        assertEquals(2, screen.cash.size());
        assertEquals(3, screen.hits.size());
        world.dispose();
    }
}
