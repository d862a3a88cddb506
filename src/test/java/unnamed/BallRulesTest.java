/*
 * Checks BallController's rules on the shared context from EconomyTestSupport: the ball stock and
 * its timed regeneration, the daily counters, aims that start a buff or auto-shots, wall and
 * rebound props, and reward tables chosen by money mode and balance. Each test runs inside
 * GlTest.run and moves time by setting context.timestamp in seconds and calling onSecondTick.
 * Listeners on PlayerEventType events count into instance fields. The last test drives contacts
 * through BallActor's ContactHandler on a real Box2D world, with private fields injected by
 * BoardTest.set.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.utils.Array;
import com.bridedex.GlTest;
import com.telmelio.game.GameContext;
import com.telmelio.game.PlayerEventType;
import com.welnoTra.GamePz;

import org.junit.Test;

/** The ball stock, aims, props and reward tables of BallController over {@link EconomyTestSupport}'s context. */
public class BallRulesTest {
    /**
     * Counters bumped by listeners that register this test as their owner; JUnit makes a new
     * instance for each test, so they start at zero.
     */
    private int buffStarts, buffEnds, autoShots, wallProps;

    @Test
    public void ballsRegenerateOneEvery300SecondsUpToFiveAndTheDailyCountersReset() {
        GlTest.run(() -> {
            GameContext context = EconomyTestSupport.context();
            BallController balls = context.ballController;
            balls.enableAuto(); // as onStart does
            // With the clock started at 1000, the next ball is due at 1300.
            context.timestamp = 1000;
            assertTrue(balls.takeBalls(2)); // the clock starts when the stock leaves 5
            assertEquals(3, balls.getBallCount());
            assertEquals(2, balls.getShootBallCount());
            assertEquals(300, balls.getRecoverCountdown());
            // At 1599 only one whole interval has passed since 1000, so one ball is added. At 1900
            // a second interval completes, and the stock reaches 5.
            context.timestamp = 1599;
            balls.onSecondTick();
            assertEquals(4, balls.getBallCount()); // one per whole 300 s
            context.timestamp = 1900;
            balls.onSecondTick();
            assertEquals(5, balls.getBallCount());
            assertEquals(-1, balls.getRecoverCountdown()); // full: the clock stops
            // A long gap while the stock is full adds nothing, because the clock is stopped.
            context.timestamp = 9000;
            balls.onSecondTick();
            assertEquals(5, balls.getBallCount());

            // Asking for 6 of 5 balls fails and leaves the stock at 5.
            assertFalse(balls.takeBalls(6));
            balls.onBallsReceived(1); // a video: +5, over the cap
            // Source 1 adds 5 and counts as a video claim. Source 2 adds another 5 and counts as a
            // plain claim, giving 5 + 5 + 5 = 15.
            balls.onBallsReceived(2);
            assertEquals(15, balls.getBallCount());
            assertEquals(1, balls.getDayVideoGetBallCount());
            assertEquals(1, balls.getDayGetBallCount());
            // A new day zeroes the video, claim and shot counters together.
            balls.onNewDay();
            assertEquals(0, balls.getDayVideoGetBallCount() + balls.getDayGetBallCount() + balls.getDayShootBallCount());
        });
    }

    @Test
    public void aTickAboveFiveBallsLeavesRegenerationForWhenTheStockFallsBelowFive() {
        GlTest.run(() -> {
            GameContext context = EconomyTestSupport.context();
            BallController balls = context.ballController;
            balls.enableAuto();
            context.timestamp = 1000;
            balls.addBalls(2);
            assertTrue(balls.takeBalls(1)); // 6 left: the clock starts
            // This tick sees 6 balls, above the cap, so it adds nothing.
            balls.onSecondTick();
            assertTrue(balls.takeBalls(2));
            context.timestamp = 1300; // one interval since the clock started
            // The stock is 4, and one interval has passed since 1000, so exactly one ball is
            // added.
            balls.onSecondTick();
            assertEquals(5, balls.getBallCount());
        });
    }

    @Test
    public void aCompletedAimStartsTheBuffOrTenAutoBallsAndTheNextAimFollowsItsCooldown() {
        GlTest.run(() -> {
            GameContext context = EconomyTestSupport.context();
            // A config whose only aim is id 4, weight 1, type 3, and which needs a progress of 2.
            GamePz config = new GamePz();
            GamePz.AimsMeta aim = new GamePz.AimsMeta();
            aim.id = 4;
            aim.weight = 1;
            aim.count = 2;
            aim.type = 3;
            config.aims.put("4", aim);
            context.resources.gameConfig = config;
            BallController balls = context.ballController;
            context.addListener(this, PlayerEventType.OnAimsBuffStart, () -> buffStarts++);
            context.addListener(this, PlayerEventType.auto_shoot_ball, () -> autoShots++);
            balls.startNextAims();
            context.addListener(this, PlayerEventType.OnAimsBuffEnd, () -> buffEnds++);
            // The label reads as progress 0 then count 2, with the separator between them.
            assertEquals("0" + "2", balls.buildTargetInfo().label); // the separator is a hidden string ("")
            assertEquals(3, balls.buildTargetInfo().targetType);

            // Two steps of 1 reach the count of 2. That completes the aim: the buff starts, the
            // aim is cleared and a 60-second cooldown begins.
            balls.addTargetProgress(1);
            balls.addTargetProgress(1);
            assertEquals(1, buffStarts);
            assertFalse(balls.hasTargetType());
            assertEquals(60, balls.getTargetCooldown());
            balls.phase = 0; // the board is not running: the buff waits
            balls.onSecondTick();
            assertEquals(60, balls.getTargetCooldown());
            balls.phase = 1;
            // Sixty ticks while the board runs use up the cooldown; the buff then ends and a new
            // aim is drawn.
            for (int i = 0; i < 60; i++) balls.onSecondTick();
            assertEquals(1, buffEnds);
            assertTrue(balls.hasTargetType());

            context.getState().shootMode = 2; // auto-shoot mode: ten balls instead of the buff, 5 s to the next aim
            // One step of 2 completes the new aim at once.
            balls.addTargetProgress(2);
            assertEquals(1, autoShots);
            assertEquals(1, buffStarts);
            assertEquals(5, balls.getTargetCooldown());
            // Both completions count toward the day's total, the buff one and the auto-shot one.
            assertEquals(2, balls.getDayEnterTargetBuff());
        });
    }

    @Test
    public void wallAndReboundPropsLast90SecondsOfPlayAndAddUp() {
        GlTest.run(() -> {
            GameContext context = EconomyTestSupport.context();
            BallController balls = context.ballController;
            context.addListener(this, PlayerEventType.OnRewardAutoWallProps, () -> wallProps++);
            // Each call adds 90 seconds of wall time, giving 180, and announces
            // OnRewardAutoWallProps. The rebound prop runs on its own 90-second clock.
            balls.addWallPropTime();
            balls.addWallPropTime();
            balls.addReboundProps();
            assertEquals(180, balls.getPropsWallCd());
            assertEquals(2, wallProps);
            // After 90 ticks the rebound prop is spent, while 90 seconds of wall time remain.
            for (int i = 0; i < 90; i++) balls.onSecondTick();
            assertTrue(balls.hasWallProps());
            assertFalse(balls.hasReboundProps());
            for (int i = 0; i < 90; i++) balls.onSecondTick();
            assertFalse(balls.hasWallProps());
            assertEquals(3, wallProps); // the end is announced too
        });
    }

    /**
     * Builds one cash row: haveCash is the threshold the balance must be over; the tests read
     * internalVal when the flag is false and externalVal when it is true.
     */
    private static GamePz.RewardCash cash(int haveCash, long internal, long external) {
        GamePz.RewardCash row = new GamePz.RewardCash();
        row.haveCash = haveCash;
        row.internalVal = internal;
        row.externalVal = external;
        return row;
    }

    /**
     * Builds one gold row with the balance threshold haveGold and the payout internalVal.
     */
    private static GamePz.RewardGold gold(int haveGold, long internal) {
        GamePz.RewardGold row = new GamePz.RewardGold();
        row.haveGold = haveGold;
        row.internalVal = internal;
        return row;
    }

    @Test
    public void rewardsComeFromTheTableOfTheMoneyModeAndTheLastRowTheBalanceIsOver() {
        GlTest.run(() -> {
            GameContext context = EconomyTestSupport.context();
            BallController balls = context.ballController;
            GamePz config = new GamePz();
            // Mode 1 has two cash rows with thresholds 0 and 5; mode 3 has a single row.
            config.rewardCash1 = Array.with(cash(0, 10, 11), cash(5, 20, 21));
            config.rewardCash3 = Array.with(cash(0, 30, 31));
            config.rewardGold1 = Array.with(gold(0, 1), gold(100, 2));
            BoardTest.set(BallController.class, balls, "config", config);

            assertEquals(10, balls.pickCashReward(false)); // no cash: the first row
            context.goldBank.addCash(50001); // the thresholds count in units of 10000
            // 50001 is over 5 × 10000, so the threshold-5 row applies, and true picks its external
            // value, 21.
            assertEquals(21, balls.pickCashReward(true));
            context.getState().mode = 3;
            // In mode 3 the table is rewardCash3, and its only row pays 30.
            assertEquals(30, balls.pickCashReward(false));
            context.getState().mode = 1;
            assertEquals(1, balls.getGoldRewardValue(false));
            // Adding 101 gold lifts the balance over the second row's threshold of 100, so that
            // row's payout of 2 applies.
            context.goldBank.addGold(101);
            assertEquals(2, balls.getGoldRewardValue(false));
        });
    }

    @Test
    public void aHolePaysFromTheGoldTableAndAReboundPaysOneCashAndABallWhileItsAimIsActive() {
        // Box2D.init loads the native library, which must happen before any world is created.
        Box2D.init();
        GlTest.run(() -> {
            GameContext context = EconomyTestSupport.context();
            BallController balls = context.ballController;
            GamePz config = new GamePz();
            GamePz.RewardGold row = gold(0, 40);
            // The hole pays this row's external value, 60, rather than the internal 40.
            row.externalVal = 60;
            config.rewardGold1 = Array.with(row);
            GamePz.CircleWeight weight = new GamePz.CircleWeight();
            weight.weight = new int[]{1, 0};
            config.internal = config.external = Array.with(weight);
            GamePz.AimsMeta aim = new GamePz.AimsMeta();
            aim.id = 7;
            aim.count = 9;
            aim.type = 4;
            config.aims.put("7", aim);
            context.resources.gameConfig = config;
            BoardTest.set(BallController.class, balls, "config", config);
            PhysicsWorld world = new PhysicsWorld(null);
            try {
                PhysicsBallTest.Screen screen = PhysicsBallTest.screen(world);
                BoardTest.set(BallDropScreen.class, screen, "gameContext", context);
                PhysicsBallTest.Ball ball = PhysicsBallTest.ball(world, 500, 500);
                BoardTest.set(BallActor.class, ball, "scene", screen);
                BoardTest.set(BallActor.class, ball, "gameContext", context);
                // ContactHandler is an inner class, so it is created through the ball and reads
                // the scene and context injected into it.
                BallActor.ContactHandler handler = ball.new ContactHandler();

                // a hole on the board's outer ring: the ring's two states are both the hidden name "", so it matches
                HoleInfo hole = new HoleInfo();
                hole.setType(1);
                hole.setTag("h" + PhysicsWorldTest.SEP + 3);
                handler.onBegin(null, hole, null, null);
                assertTrue(hole.isSuccess());
                assertEquals(Long.valueOf(60), screen.gold.get(0));
                assertEquals(0, screen.cash.size());

                // A rebound pad of type 4 pays one cash each time it is hit.
                ReboundInfo pad = new ReboundInfo();
                pad.setType(4);
                pad.setTag("r" + PhysicsWorldTest.SEP + 2);
                int count = balls.getBallCount();
                handler.onBegin(null, pad, null, null);
                assertEquals(Long.valueOf(1), screen.cash.get(0));
                assertEquals(count, balls.getBallCount()); // no rebound aim yet
                // Aim 7 has type 4, the same as the pad, so while it is active each rebound also
                // adds a ball.
                balls.setTargetTypeId(7);
                handler.onBegin(null, pad, null, null);
                assertEquals(count + 1, balls.getBallCount());
                // One hole hit and two pad hits make three.
                assertEquals(3, screen.hits.size()); // every hit is counted
            } catch (Exception e) {
                throw new RuntimeException(e);
            } finally {
                world.dispose();
            }
        });
    }
}
