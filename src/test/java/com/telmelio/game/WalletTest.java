/*
 * Checks the gold bank once it is attached to the context and its configs. Gold and cash changes
 * land in the saved pin-ball record, which is marked dirty. OnGoldChanged and OnCashChanged reach
 * listeners in call order, and gold is formatted with thousands separators.
 */
package com.telmelio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bridedex.GlTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class WalletTest {
    @Test
    public void goldAndCashChangeTheSavedPlayerRecordAndTellTheGame() {
        GlTest.run(() -> {
            GameContext context = GameTestSupport.context(GameTestSupport.manager(new GameTestSupport.Callback()));
            context.goldBank.attach(context, context.configs);
            List<String> events = new ArrayList<>();
            context.addListener(this, PlayerEventType.OnGoldChanged, () -> events.add("gold"));
            context.addListener(this, PlayerEventType.OnCashChanged, () -> events.add("cash"));

            context.goldBank.addGold(12000);
            // Cash is passed as a double; 1.5 * 10000 gives 15000.
            context.goldBank.addCash(1.5 * 10000);
            assertEquals(12000, context.goldBank.getGold());
            assertEquals(15000, context.goldBank.getCash());
            assertEquals("12,000", context.goldBank.getGoldText());
            assertEquals(List.of("gold", "cash"), events);
            // The record's dirty flag shows the change has to be written out.
            assertTrue(context.configs.pinBalls.dirty);

            assertTrue(context.goldBank.hasGold(10000));
            context.goldBank.spendGold(10000);
            // 12000 - 10000 leaves 2000, below the 10000 asked.
            assertFalse(context.goldBank.hasGold(10000));
            assertFalse(context.goldBank.canAfford(20000));
            // spend takes from cash: 15000 - 5000 = 10000, which the saved record's cashCoin also
            // holds.
            context.goldBank.spend(5000);
            assertEquals(10000, context.goldBank.getCash());
            assertEquals(10000, ((com.welnoTra.PinBalls) context.configs.pinBalls.getValue()).cashCoin.getValue());
        });
    }
}
