/*
 * Runs the wallet-side components of a fresh EconomyTestSupport context on the GL thread, each
 * test swapping in small hand-built game tables. Task entries come from the task table and the
 * day's shot count. Cash-out items come from the active table, the gold bank and the mystery-box
 * counters. Orders move from the saved pending map into the history only on a matching
 * confirmation. Listeners added to the context record which player events fire and in what order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;
import com.bridedex.GlTest;
import com.telmelio.game.GameContext;
import com.telmelio.game.PlayerEventType;
import com.welnoTra.ActivePs;
import com.welnoTra.ActivePzd;
import com.welnoTra.PinBallTaskPz;
import com.welnoTra.TaskPs;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Tasks, the cash-out items and orders, the mystery box and the settings toggles. */
public class EconomyWalletTest {

    private static PinBallTaskPz.TaskItem task(int id, int target, int reward, int rewardType) {
        PinBallTaskPz.TaskItem task = new PinBallTaskPz.TaskItem();
        task.id = id;
        task.name = "task" + id;
        task.target = target;
        task.rewardValue = reward;
        task.rewardType = rewardType;
        return task;
    }

    @Test
    public void tasksCompleteWithTheDayShotsAndAreClaimedOncePerDay() {
        GlTest.run(() -> {
            GameContext context = EconomyTestSupport.context();
            context.resources.taskConfig = new PinBallTaskPz();
            context.resources.taskConfig.taskList = new Array<>();
            // Task 1 needs 2 shots and task 2 needs 10, so after 3 day shots only the first is
            // complete.
            context.resources.taskConfig.taskList.add(task(1, 2, 500, 1));
            context.resources.taskConfig.taskList.add(task(2, 10, 3, 2));
            context.ballController.addDayShoot(3);
            Array<TaskData.Reward> entries = context.taskData.getEntries();
            assertEquals(2, entries.size);
            assertEquals("task1", entries.get(0).title);
            assertEquals(500, entries.get(0).amount);
            assertTrue(entries.get(0).completed);
            assertFalse(entries.get(1).completed);
            assertEquals(2, entries.get(1).rewardType);

            // markClaimed takes the task id; it flags the entry and marks the task record dirty
            // for saving.
            context.taskData.markClaimed(1);
            assertTrue(context.taskData.getEntries().get(0).claimed);
            assertTrue(context.configs.taskConfig.dirty);
            TaskPs saved = context.configs.taskConfig.getValue();
            int day = saved.dayIndex;
            // The new day clears the claimed flags and moves the saved dayIndex on by one.
            context.taskData.onNewDay();
            assertFalse(context.taskData.getEntries().get(0).claimed);
            assertEquals(day + 1, saved.dayIndex);
        });
    }

    private static ActivePzd.ItemMeta meta(int id, int reward, int collect) {
        ActivePzd.ItemMeta meta = new ActivePzd.ItemMeta();
        meta.id = id;
        meta.title = "item" + id;
        meta.rewardVal = reward;
        meta.collectVal = collect;
        meta.cardStr = "card" + id;
        return meta;
    }

    @Test
    public void cashOutItemsShowProgressAndOrdersFinishOnConfirmation() {
        GlTest.run(() -> {
            GameContext context = EconomyTestSupport.context();
            context.resources.activeConfig = new ActivePzd();
            // Stored in the order 3, 1, 2, yet read back with id 1 first and id 3 last.
            context.resources.activeConfig.config.put("3", meta(3, 10, 100));
            context.resources.activeConfig.config.put("1", meta(1, 5, 200000));
            context.resources.activeConfig.config.put("2", meta(2, 50, 200));
            context.goldBank.addGold(50000);
            context.goldBank.addCash(1000000);// 100.00 of 200.00
            context.mysteryBox.applyReward(3, 100, -1);
            // Item 1 measures gold, 50000 / 200000 = 0.25. Item 2 measures cash, with its 200
            // scaled to 2000000 and 1000000 / 2000000 = 0.5. Item 3 measures mystery counter 3,
            // 100 / 100 = 1.
            Array<CashOutManager.CashOutItem> items = context.cashOutManager.getAllItems();
            assertEquals(3, items.size);
            assertEquals(1, items.get(0).id);
            assertEquals(0.25f, items.get(0).progress, 1e-6f);
            assertEquals(2000000, items.get(1).collectValue);
            assertEquals(0.5f, items.get(1).progress, 1e-6f);
            assertEquals(100, items.get(2).currentAmount);
            assertEquals(1f, items.get(2).progress, 1e-6f);
            assertEquals("card3", items.get(2).cardName);

            List<Object> okIds = new ArrayList<>();
            context.addActionListener(this, PlayerEventType.OnCashOutOk, params -> okIds.add(params[0]));
            // Requesting item 3 stores exactly one pending order under a generated key, read back
            // below.
            context.cashOutManager.requestCashOut(3);
            ActivePs orders = context.configs.activeConfig.getValue();
            assertEquals(1, orders.outMap.size);
            String key = orders.outMap.keys().next();
            assertEquals(0, context.cashOutManager.getRecords().size);// under review: not in the history
            // An unknown order key is ignored, and no history record is added.
            context.cashOutManager.onCashOutSuccess("no such order", "");
            assertEquals(0, context.cashOutManager.getRecords().size);

            // The real key moves the order into the history with the given text and a positive
            // okTime, and fires OnCashOutOk with id 3.
            context.cashOutManager.onCashOutSuccess(key, "code");
            Array<CashOutManager.CashOutRecord> records = context.cashOutManager.getRecords();
            assertEquals(1, records.size);
            assertEquals(3, records.get(0).id);
            assertEquals("code", records.get(0).centerText);
            assertTrue(records.get(0).okTime > 0);
            assertEquals(List.of(3), okIds);
            assertEquals(0, context.mysteryBox.getStatValue(3));// the energy paid for the order
            // 365 days of 86400 s plus half a day is noon on 1971-01-01, so the expected date
            // holds for any time-zone offset under 12 hours.
            assertEquals("1971-01-01", Formatter.formatDate(365 * 86400L + 43200L));// the history row's date
        });
    }

    @Test
    public void theMysteryBoxCapsItsCountersAndNeverDropsTheChosenPiece() {
        GlTest.run(() -> {
            GameContext context = EconomyTestSupport.context();
            MysteryBoxController box = context.mysteryBox;
            // onStart picks the chosen piece, which must lie in 0..34.
            box.onStart();
            GameState state = context.configs.gameState.getValue();
            assertTrue(state.chosenIndex >= 0 && state.chosenIndex < 35);
            List<String> events = new ArrayList<>();
            context.addListener(this, PlayerEventType.OnRedeemItemPhoneChanged, () -> events.add("tokens"));
            context.addListener(this, PlayerEventType.OnAmazonCardChanged, () -> events.add("energy"));

            box.applyReward(3, 80, -1);
            box.applyReward(3, 80, -1);
            // Counter 3 is capped at 100: 80 + 80 gives 100, not 160.
            assertEquals(100, box.getStatValue(3));
            box.applyReward(4, 48, -1);
            box.applyReward(4, 1, -1);
            box.applyReward(4, 1, -1);
            // Counter 4 stops at 49: 48 + 1 reaches it and the next 1 is dropped.
            assertEquals(49, box.getStatValue(4));
            // Taking 101 from 100 fails and leaves the counter as it was; taking 60 leaves 40.
            assertFalse(box.tryConsumeCurrency(3, 101));
            assertTrue(box.tryConsumeCurrency(3, 60));
            assertEquals(40, box.getStatValue(3));
            assertEquals(List.of("tokens", "tokens", "tokens", "energy"), events);

            box.applyCandidateBonuses();
            // 34 is the 35 pieces less the chosen one, which stays locked while the next piece is
            // unlocked.
            assertEquals(34, box.getStatValue(5));
            assertFalse(box.isUnlocked(state.chosenIndex));
            assertTrue(box.isUnlocked((state.chosenIndex + 1) % 35));
            box.applyReward(6, 2, -1);
            // Reward type 6 goes into the saved GameState's bonus field.
            assertEquals(2, state.bonus);
            context.resources.luckyConfig.mysteryWeights.add(mystery(4));
            context.resources.luckyConfig.mysteryWeights.add(mystery(3));
            // Both added outcomes weigh {1, 1, 1}, so the pick is random, and 50 rolls check that
            // counter 4 at 49 rules out type 4 each time.
            for (int i = 0; i < 50; i++) {
                assertEquals(3, box.rollOutcome().rewardType);// no more tokens from 48 on
            }
        });
    }

    private static com.welnoTra.LhPz.MysteryWeight mystery(int type) {
        com.welnoTra.LhPz.MysteryWeight weight = new com.welnoTra.LhPz.MysteryWeight();
        weight.type = type;
        weight.weight = new int[]{1, 1, 1};
        return weight;
    }

    @Test
    public void soundMusicAndVibrationTogglesAreSaved() {
        GlTest.run(() -> {
            GameContext context = EconomyTestSupport.context();
            com.bridedex.SoundSystem sound = context.adManager.soundSystem;
            sound.setSoundOn(false);
            assertFalse(sound.isSoundOn());
            sound.setMusicOn(false);
            assertFalse(sound.isMusicOn());
            sound.setSoundOn(true);
            // The toggles write through to the manager's settings: turning sound back on leaves
            // music off there.
            assertTrue(context.adManager.settings.soundEnabled);
            assertFalse(context.adManager.settings.musicEnabled);
        });
    }
}
