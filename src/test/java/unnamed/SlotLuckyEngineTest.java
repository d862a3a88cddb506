/*
 * Tests the lucky outcome engine behind context.spinWheel, each time on a new EconomyTestSupport
 * context run inside GlTest.run. Each spin follows the same sequence: spin(), then spinResult for
 * a stage, then endSpin with that result; the saved counters depend on it. The tests cover the
 * three scripted opening wins and a win chance that falls as the cash balance rises, measured over
 * 400-spin windows with loose bounds. They also cover forced outcomes, reward weights by player
 * level, the shuffled reel order, the multiplier wheel's balance tiers, the daily counters, and
 * the once-more video subscription.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;
import com.bridedex.GlTest;
import com.telmelio.game.GameContext;
import com.welnoTra.AdPointId;
import com.welnoTra.LhPzs;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The lucky outcome engine behind the slot machine (SpinWheelScreen). */
public class SlotLuckyEngineTest {

    /**
     * Drives one complete spin in the order the engine expects. Stage 0 is a normal spin, and
     * stage 1 is used for the once-more spin in the chance test.
     */
    private static SpinResult spin(GameContext context, int stage) {
        context.spinWheel.spin();
        SpinResult result = context.spinWheel.spinResult(stage);
        context.spinWheel.endSpin(result);
        return result;
    }

    /**
     * Swaps in a whole new MoneyState whose only change is realMoney; every other field keeps
     * MoneyState's defaults.
     */
    private static void setRealMoney(GameContext context, boolean on) {
        MoneyState state = new MoneyState();
        state.realMoney = on;
        context.setState(state);
    }

    /**
     * A win has kind 1, the same symbol on all three reels, value equal to that symbol, and the
     * given reward; the other tests treat kind 0 as a loss.
     */
    private static void assertWin(SpinResult result, int symbol, long reward) {
        assertEquals(1, result.kind);
        assertArrayEquals(new int[]{symbol, symbol, symbol},
                new int[]{result.getSymbol(0), result.getSymbol(1), result.getSymbol(2)});
        assertEquals(symbol, result.value);
        assertEquals(reward, result.reward);
    }

    @Test
    public void theFirstThreeSpinsAlwaysWinTheScriptedRewards() {
        GlTest.run(() -> {
            GameContext context = EconomyTestSupport.context();
            context.goldBank.addCash(5000000);// far above 200.00: later spins cannot win
            assertWin(spin(context, 0), 1, 15000);// gold 15000
            assertWin(spin(context, 0), 2, 100000);// cash 10.00
            SpinResult third = spin(context, 0);// no box without real money: the tier's pick (gold 120..180)
            assertWin(third, 1, third.reward);
            assertTrue(third.reward >= 100 && third.reward <= 180 && third.reward % 50 == 0);
            assertEquals(0, spin(context, 0).kind);
            // The saved luckyState counts four spins, both in total and today, with spinState
            // equal to 0 after the scripted run.
            LhPzs saved = context.configs.luckyState.getValue();
            assertEquals(4, saved.spinTotal);
            assertEquals(4, saved.todaySpinTotal);
            assertEquals(0, saved.spinState);
        });
        GlTest.run(() -> {
            // A second new context with real money turned on follows a different script: balls,
            // then cash, then a box.
            GameContext context = EconomyTestSupport.context();
            setRealMoney(context, true);
            assertWin(spin(context, 0), 3, 10);// 10 balls
            assertWin(spin(context, 0), 2, 100000);
            assertWin(spin(context, 0), 4, 1);// box
        });
    }

    @Test
    public void theWinChanceFallsWithTheCashBalance() {
        GlTest.run(() -> {
            GameContext context = EconomyTestSupport.context();
            // Three warm-up spins use up the scripted wins, so the counts that follow are random
            // draws.
            for (int i = 0; i < 3; i++) {
                spin(context, 0);
            }
            int wins = 0;
            for (int i = 0; i < 400; i++) {
                wins += spin(context, 0).kind;
            }
            // At zero cash the chance is 2000000 / 250 = 8000 of 10000, so about 320 wins in 400;
            // the 280 to 360 bounds allow for random spread.
            assertTrue("about 80 % at no cash: " + wins, wins > 280 && wins < 360);
            context.goldBank.addCash(1000000);// 100.00: (2000000 - 1000000) / 250 = 4000 of 10000
            wins = 0;
            for (int i = 0; i < 400; i++) {
                wins += spin(context, 0).kind;
            }
            assertTrue("about 40 %: " + wins, wins > 120 && wins < 200);
            wins = 0;
            for (int i = 0; i < 400; i++) {
                wins += spin(context, 1).kind;// once more: / 150 = 6667 of 10000
            }
            assertTrue("about 67 %: " + wins, wins > 220 && wins < 310);
            // Another 100.00 brings cash to 200.00, where (2000000 - 2000000) / 250 = 0. Every
            // spin then loses, and a loss never shows matching outcome, displayed and landed
            // values.
            context.goldBank.addCash(1000000);
            for (int i = 0; i < 200; i++) {
                SpinResult lost = spin(context, 0);
                assertEquals(0, lost.kind);
                assertFalse(lost.outcome == lost.displayed && lost.displayed == lost.landed);
            }
        });
    }

    @Test
    public void forcedOutcomesOverrideTheDraw() {
        GlTest.run(() -> {
            GameContext context = EconomyTestSupport.context();
            context.spinWheel.setForcedOutcome(-2);
            assertEquals(0, spin(context, 0).kind);// one forced loss, even on a scripted spin
            // The next spin wins again, so the -2 force covers exactly one spin.
            assertEquals(1, spin(context, 0).kind);
            // Adding cash and two more spins finishes the script and pushes the balance to where
            // random wins stop, so the forced win below cannot come from the draw.
            context.goldBank.addCash(5000000);
            spin(context, 0);
            spin(context, 0);
            context.spinWheel.setForcedOutcome(0);
            SpinResult forced = spin(context, 0);
            assertEquals(1, forced.kind);
            assertEquals(2, forced.outcome);// index 0 = cash
            assertTrue(forced.reward >= 1000 && forced.reward <= 2000);
            assertEquals(0, spin(context, 0).kind);// used once
        });
    }

    @Test
    public void rewardsFollowTheBonusWeightsAndThePlayerLevel() {
        GlTest.run(() -> {
            GameContext context = EconomyTestSupport.context();
            context.resources.luckyConfig.bonusWeights.add(EconomyTestSupport.bonus(50, 0, 0, 5, 0));// above 50.00: balls
            setRealMoney(context, true);
            for (int i = 0; i < 3; i++) {
                spin(context, 0);
            }
            // 60.00 cash, which is above the 50.00 threshold of the bonus weight added above.
            context.goldBank.addCash(600000);
            context.resources.luckyConfig.ballWeights.add(EconomyTestSupport.ball(1, 10));
            context.resources.luckyConfig.ballWeights.add(EconomyTestSupport.ball(1, 5));
            context.ballController.setPlayerLevel(11);// 10 and 5 balls are off from levels 6 and 11
            SpinResult win = winning(context);
            assertEquals(3, win.outcome);
            assertEquals(3, win.reward);
            context.ballController.setPlayerLevel(13);// balls weight moves to the box from level 13
            win = winning(context);
            assertEquals(4, win.outcome);
            assertEquals(1, win.reward);
            context.ballController.setPlayerLevel(11);// the configured weights are as they were
            assertEquals(3, winning(context).outcome);
        });
    }

    /**
     * Spins until the first win, for up to 200 tries, and fails the test if none comes; the losing
     * spins in between still advance the engine's counters.
     */
    private static SpinResult winning(GameContext context) {
        for (int i = 0; i < 200; i++) {
            SpinResult result = spin(context, 0);
            if (result.kind == 1) {
                return result;
            }
        }
        throw new AssertionError("no win in 200 spins");
    }

    @Test
    public void reelSymbolsComeInOneShuffledOrderWithFiveFirst() {
        GlTest.run(() -> {
            GameContext context = EconomyTestSupport.context();
            // The order has five symbols, 1 to 5, with 5 first. A second call returns the same
            // Array instance, so every caller sees one shuffle per context.
            Array<Integer> order = context.spinWheel.getSlotOrder();
            assertEquals(5, order.size);
            assertEquals(5, (int) order.first());
            for (int symbol = 1; symbol <= 5; symbol++) {
                assertTrue(order.contains(symbol, false));
            }
            assertSame(order, context.spinWheel.getSlotOrder());
        });
    }

    @Test
    public void theMultiplierWheelPicksByTheBalanceTier() {
        GlTest.run(() -> {
            GameContext context = EconomyTestSupport.context();
            // Seven wheel labels. With no cash and no gold, rollSlot gives 1 for argument 2 and 2
            // for argument 1; once cash passes 10.00 and gold reaches 50001, they become 5 and 6.
            assertEquals(7, context.spinWheel.labelsFor(2).length);
            assertEquals(1, context.spinWheel.rollSlot(2));
            assertEquals(2, context.spinWheel.rollSlot(1));
            context.goldBank.addCash(100001);// above 10.00
            context.goldBank.addGold(50001);
            assertEquals(5, context.spinWheel.rollSlot(2));
            assertEquals(6, context.spinWheel.rollSlot(1));
        });
    }

    @Test
    public void countersAndTheOnceMoreVideo() {
        GlTest.run(() -> {
            GameContext context = EconomyTestSupport.context();
            spin(context, 0);
            // After one spin, onNewDay clears only today's total; the lifetime spinTotal stays at
            // 1.
            context.spinWheel.addNormalReward();
            assertEquals(1, context.spinWheel.getNormalRewardTime());
            context.spinWheel.onNewDay();
            assertEquals(0, context.spinWheel.getTodaySpinTotal());
            assertEquals(1, context.spinWheel.getSpinTotal());
            List<String> heard = new ArrayList<>();
            context.spinWheel.subscribe(this, () -> heard.add("again"));
            // A Video_Get_Ball reward is ignored. Video_Slot_OnceMore notifies subscribers only on
            // the next onUpdate, and only once.
            context.spinWheel.onAdRewarded(AdPointId.Video_Get_Ball);
            context.spinWheel.onAdRewarded(AdPointId.Video_Slot_OnceMore);
            context.spinWheel.onUpdate(0.016f);
            assertEquals(List.of("again"), heard);
            // Unsubscribing with the same owner object stops delivery, so a later once-more reward
            // reaches no one.
            context.spinWheel.unsubscribe(this);
            context.spinWheel.onAdRewarded(AdPointId.Video_Slot_OnceMore);
            context.spinWheel.onUpdate(0.016f);
            assertEquals(1, heard.size());
        });
    }
}
