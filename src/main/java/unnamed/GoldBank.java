/*
 * Game component that edits the gold and cash inside the saved PinBalls value. Every change marks
 * the config entry dirty and dispatches a change event. onInit must run first, since data stays
 * null until then.
 */
package unnamed;

import com.telmelio.game.ConfigEntry;
import com.telmelio.game.GameComponent;
import com.telmelio.game.PlayerEventType;
import com.welnoTra.PinBalls;

/**
 * 钱包：金币与现金（现金以 1/10000 为单位），存于 PinBalls
 */
public class GoldBank extends GameComponent {
    private PinBalls data;
    private ConfigEntry dataSaver;

    @Override
    protected void onInit() {
        dataSaver = configs.pinBalls;
        data = dataSaver.getValue();
    }

    public long getGold() {
        return data.gold.getValue();
    }

    public String getGoldText() {
        return data.gold.toDisplayString();
    }

    public void addGold(long amount) {
        // add returns a value that is stored back into the field before the entry is marked dirty.
        data.gold = data.gold.add(amount);
        dataSaver.setDirty(true);
        context.dispatchEvent(PlayerEventType.OnGoldChanged);
    }

    public boolean hasGold(long amount) {
        return getGold() >= amount;
    }

    /**
     * Only negates and adds; checking the balance is left to hasGold.
     */
    public void spendGold(long amount) {
        addGold(-amount);
    }

    public long getCash() {
        return data.cashCoin.getValue();
    }

    public void addCash(long amount) {
        data.cashCoin = data.cashCoin.add(amount);
        dataSaver.setDirty(true);
        context.dispatchEvent(PlayerEventType.OnCashChanged);
    }

    public void addCash(double amount) {
        // The cast truncates toward zero: 12.9 adds 12, and -12.9 adds -12.
        addCash((long) amount);
    }

    public boolean canAfford(long cash) {
        return getCash() >= cash;
    }

    public void spend(long cash) {
        addCash(-cash);
    }

    public int getBalls() {
        return context.ballController.getBallCount();
    }
}
