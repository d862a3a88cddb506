/*
 * Game component for a lucky spin wheel: it keeps spin counters in a state object held by a config
 * entry, decides each spin's outcome and reward amount, and relays "once more" ad rewards through
 * an event bus. spinResult draws a lucky or unlucky result; lucky ones pick a reward index from
 * bonus weights, which a forced outcome or the first three spins override, map it through
 * slotValues and price it with valueForOutcome. onInit binds the state before other calls use it.
 * Mutators such as spin, endSpin and addNormalReward mark the entry dirty so it gets saved, and
 * onUpdate flushes queued bus events each frame.
 */
package unnamed;

import com.bridedex.Debug;
import com.bridedex.EventBus;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.welnoTra.AdPointId;
import com.welnoTra.LhPz;
import com.welnoTra.LhPzs;
import com.telmelio.game.ConfigEntry;
import com.telmelio.game.GameComponent;

public class SpinWheelScreen extends GameComponent {
    private static final String logTag = StringDecryptor.decrypt("");
    private String[] rewardLabels = {StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
    private Array<Integer> slotOrder;
    /**
     * Reward index 0..4 maps to the outcome codes 2, 1, 3, 4, 5, which valueForOutcome switches
     * on.
     */
    private int[] slotValues = {2, 1, 3, 4, 5};
    private LhPzs gameState;
    private ConfigEntry dataSaver;
    /**
     * -1 means no override; -2 makes the next spin unlucky once; any other value makes the spin
     * lucky with that value used as the reward index.
     */
    private int forcedOutcome = -1;

    /**
     * Copies the configured ball weights, zeroing the 10-ball entry from player level 6 and the
     * 5-ball entry from level 11, then picks one entry by weight and returns its count; working on
     * copies leaves the shared config unchanged.
     */
    private long resolveBallWeight() {
        Array<LhPz.BallWeight> weights = currentWeights().ballWeights;
        int level = context.ballController.getPlayerLevel();
        Array<LhPz.BallWeight> filtered = new Array<>();

        for (int i = 0; i < weights.size; ++i) {
            LhPz.BallWeight bw = (LhPz.BallWeight) weights.get(i);
            LhPz.BallWeight copy = new LhPz.BallWeight();
            if (bw.count == 10 && level >= 6) {
                copy.count = bw.count;
                copy.weight = 0;
            } else if (bw.count == 5 && level >= 11) {
                copy.count = bw.count;
                copy.weight = 0;
            } else {
                copy.count = bw.count;
                copy.weight = bw.weight;
            }

            filtered.add(copy);
        }

        LhPz.BallWeight picked = (LhPz.BallWeight) Debug.pickWeighted(filtered, w -> w.weight);
        return picked.count;
    }

    /**
     * Code 1 is rolled against the player's gold, code 2 against cash coins, code 3 is a weighted
     * ball count, code 4 is a fixed 1 and any other code, including 5, yields 0.
     */
    private long valueForOutcome(int outcome) {
        switch (outcome) {
            case 1:
                long goldValue = context.ballController.getGold().getValue();
                return currentWeights().rollReward(1, goldValue);
            case 2:
                long cashValue = context.ballController.getCashCoin();
                return currentWeights().rollReward(2, cashValue);
            case 3:
                return resolveBallWeight();
            case 4:
                return 1L;
            default:
                return 0L;
        }
    }

    /**
     * Marks a spin as in progress with spinState 1 and counts it in both today's and the overall
     * total; endSpin sets spinState back to 0.
     */
    public void spin() {
        if (!this.isBusy()) {
            this.gameState.spinState = 1;
            ++this.gameState.todaySpinTotal;
            ++this.gameState.spinTotal;
            this.dataSaver.setDirty(true);
            if (Debug.enabled) {
                Debug.log(logTag, new Object[]{StringDecryptor.decrypt("") + this.gameState.todaySpinTotal, StringDecryptor.decrypt("") + this.gameState.spinTotal});
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.refresh();
    }

    public void refresh() {
        this.gameState = (LhPzs) this.dataSaver.getValue();
    }

    /**
     * Lowers todaySpinTotal by count, because the daily counter tracks spins used.
     */
    public void addSpins(int count) {
        this.gameState.todaySpinTotal -= count;
        this.dataSaver.setDirty(true);
    }

    public void addNormalReward() {
        ++this.gameState.normalRewardTime;
        this.dataSaver.setDirty(true);
    }

    public void setForcedOutcome(int outcome) {
        this.forcedOutcome = outcome;
    }

    public int getNormalRewardTime() {
        return this.gameState.normalRewardTime;
    }

    public int getTodaySpinTotal() {
        return this.gameState.todaySpinTotal;
    }

    /**
     * Built once and cached, so the order stays fixed for the life of this component; for example
     * a shuffle of [3,1,5,2,4] becomes [5,3,1,2,4].
     */
    public Array<Integer> getSlotOrder() {
        if (this.slotOrder == null) {
            this.slotOrder = new Array<>();

            for (int i = 0; i < this.slotValues.length; ++i) {
                this.slotOrder.add(this.slotValues[i]);
            }

            this.slotOrder.shuffle();

            // slot 5 always comes first
            for (int i = 0; i < this.slotOrder.size; ++i) {
                if ((Integer) this.slotOrder.get(i) == 5) {
                    this.slotOrder.removeIndex(i);
                    this.slotOrder.insert(0, 5);
                    break;
                }
            }
        }

        return this.slotOrder;
    }

    /**
     * Only the daily counter resets; spinTotal keeps growing and still drives the first-spin rules
     * in spinResult.
     */
    @Override
    public void onNewDay() {
        this.gameState.todaySpinTotal = 0;
    }

    @Override
    protected void onInit() {
        super.onInit();
        // dataSaver must be bound before reading its value; onResume re-reads it through refresh.
        this.dataSaver = configs.luckyState;
        this.gameState = (LhPzs) this.dataSaver.getValue();
        registerTickable();
    }

    /**
     * Mode 2 selects the bonus config, mode 3 the event config and anything else the base config;
     * every weight lookup in this class goes through here, so it follows the current mode.
     */
    public LhPz currentWeights() {
        int mode = context.getState().mode;
        switch (mode) {
            case 2:
                return resources.luckyBonusConfig;
            case 3:
                return resources.luckyEventConfig;
            default:
                return resources.luckyConfig;
        }
    }

    public int getSpinTotal() {
        return this.gameState.spinTotal;
    }

    public void unsubscribe(Object sender) {
        this.eventBus.removeAll(sender);
    }

    public String[] labelsFor(int outcome) {
        return new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
    }

    public void endSpin(SpinResult result) {
        if (this.gameState.spinState != 0) {
            this.gameState.spinState = 0;
            this.dataSaver.setDirty(true);
        }
    }

    /**
     * Takes the multiplier table matching the player's cash (pickerId 2) or gold (any other id),
     * then draws an index by that table's weights; the same index is returned with or without
     * debug logging.
     */
    public int rollSlot(int pickerId) {
        LhPz config = currentWeights();
        LhPz.MultipleWeight multipleWeight;
        if (pickerId == 2) {
            long cashValue = context.ballController.getCashCoin();
            multipleWeight = config.pickCashMultiple(cashValue);
        } else {
            long goldValue = context.ballController.getGold().getValue();
            multipleWeight = config.pickGoldMultiple(goldValue);
        }

        int pickedSlot = Debug.pickIndex(multipleWeight.weight, StringDecryptor.decrypt(""));
        if (Debug.enabled) {
            StringBuilder builder = new StringBuilder();
            builder.append(multipleWeight.var);
            builder.append(StringDecryptor.decrypt(""));

            for (int i = 0; i < multipleWeight.weight.length; ++i) {
                builder.append(multipleWeight.weight[i]);
                builder.append(StringDecryptor.decrypt(""));
            }

            Debug.log(logTag, new Object[]{StringDecryptor.decrypt("") + builder});
            Debug.log(logTag, new Object[]{StringDecryptor.decrypt("") + pickedSlot, StringDecryptor.decrypt("") + multipleWeight.weight[pickedSlot]});
            return pickedSlot;
        } else {
            return pickedSlot;
        }
    }

    /**
     * Uses the last bonus entry, in list order, whose cash * 10000 is below the score, else the
     * first entry; for example cash 50 gives a threshold of 500000, which a score of 600000
     * passes. The weights are cloned so the config stays untouched; from level 13 index 2's weight
     * moves into index 3, and without real money index 3's weight is zeroed. The result is an
     * index 0..3.
     */
    private int pickBonusWeight(long score) {
        LhPz config = currentWeights();
        LhPz.BonusWeight candidate = (LhPz.BonusWeight) config.bonusWeights.get(0);

        for (LhPz.BonusWeight weight : config.bonusWeights) {
            if ((double) weight.cash * 10000.0 < (double) score) {
                candidate = weight;
            }
        }

        int[] weights = candidate.weight.clone();
        if (context.ballController.getPlayerLevel() >= 13) {
            weights[3] += weights[2];
            weights[2] = 0;
        }

        if (!context.isRealMoney()) {
            weights[3] = 0;
            if (Debug.enabled) {
                Debug.log(logTag, new Object[]{StringDecryptor.decrypt("")});
            }
        }

        if (Debug.enabled) {
            Debug.log(logTag, new Object[]{StringDecryptor.decrypt("") + Formatter.format(score)});
            Debug.log(logTag, new Object[]{StringDecryptor.decrypt("") + weights[0] + StringDecryptor.decrypt("") + weights[1] + StringDecryptor.decrypt("") + weights[2] + StringDecryptor.decrypt("") + weights[3]});
        }

        int selected = Debug.pickIndex(weights, StringDecryptor.decrypt(""));
        if (Debug.enabled) {
            Debug.log(logTag, new Object[]{StringDecryptor.decrypt("") + this.rewardLabels[selected]});
        }

        return selected;
    }

    /**
     * The luck threshold is (2000000 - score) / 250, or / 150 when i is not 0, floored at 0; the
     * spin is lucky when the threshold is at least the roll in 1..10000. For example score 500000
     * with i 0 gives 6000, a 60% chance, while with i 1 it gives 10000, always lucky; a score of
     * 2000000 or more is never lucky by roll.
     */
    public SpinResult spinResult(int i) {
        SpinResult result = new SpinResult();
        long score = context.ballController.getCashCoin();
        context.rewardTimer.reset();
        long delay;
        if (i == 0) {
            delay = (2000000L - score) / 250L;
        } else {
            delay = (2000000L - score) / 150L;
        }

        if (delay < 0L) {
            delay = 0L;
        }

        int roll = MathUtils.random(1, 10000);
        // no random roll during the first three spins
        if (this.gameState.spinTotal <= 3) {
            roll = 0;
        }

        boolean isLucky = delay >= (long) roll;
        int rewardIndex;
        // -2 is consumed here, while other forced values are consumed after the reward index is
        // picked.
        if (this.forcedOutcome == -2) {
            this.forcedOutcome = -1;
            isLucky = false;
        } else if (this.forcedOutcome != -1) {
            isLucky = true;
        }

        if (Debug.enabled) {
            Debug.log(logTag, new Object[]{StringDecryptor.decrypt("") + delay + StringDecryptor.decrypt("") + i + StringDecryptor.decrypt("") + roll + StringDecryptor.decrypt("") + isLucky});
        }

        if (isLucky) {
            result.kind = 1;
            rewardIndex = this.pickBonusWeight(score);
            if (this.forcedOutcome != -1) {
                rewardIndex = this.forcedOutcome;
                this.forcedOutcome = -1;
            }

            // For the first three spins, fixed indices replace both the weighted pick and any
            // forced outcome: spin 1 gets index 2 with real money and index 1 without, spin 2 gets
            // index 0, and spin 3 gets index 3 only with real money.
            switch (this.gameState.spinTotal) {
                case 1:
                    boolean lucky = context.getState().realMoney;
                    if (Debug.enabled) {
                        Debug.log(logTag, new Object[]{StringDecryptor.decrypt(lucky ? "" : "")});
                    }

                    if (lucky) {
                        rewardIndex = 2;
                    } else {
                        rewardIndex = 1;
                    }
                    break;
                case 2:
                    if (Debug.enabled) {
                        Debug.log(logTag, new Object[]{StringDecryptor.decrypt("")});
                    }

                    rewardIndex = 0;
                    break;
                case 3:
                    boolean bonus = context.isRealMoney();
                    if (Debug.enabled) {
                        Debug.log(logTag, new Object[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + bonus});
                    }

                    if (bonus) {
                        rewardIndex = 3;
                    }
                    break;
            }

            // A lucky spin sets all four slot fields to the same outcome code.
            int slot = this.slotValues[rewardIndex];
            result.outcome = slot;
            result.displayed = slot;
            result.landed = slot;
            result.value = slot;
            result.reward = this.valueForOutcome(result.value);
            // Spin 1's reward becomes 10 with real money and 15000 without, and spin 2's becomes
            // 100000; later spins keep the valueForOutcome amount.
            switch (this.gameState.spinTotal) {
                case 1:
                    boolean lucky2 = context.getState().realMoney;
                    long firstReward = 10L;
                    if (!lucky2) {
                        firstReward = 15000L;
                    }

                    result.reward = firstReward;
                    break;
                case 2:
                    result.reward = 100000L;
            }

            Debug.log(logTag, new Object[]{StringDecryptor.decrypt("") + this.rewardLabels[rewardIndex], StringDecryptor.decrypt("") + result.reward});
        } else {
            // Unlucky spins never end with outcome, displayed and landed all equal, because the
            // slot codes are distinct.
            result.kind = 0;
            if (MathUtils.random(1, 10000) <= 5000) {
                // two equal slots next to a neighbouring one
                rewardIndex = MathUtils.random(0, this.slotValues.length - 1);
                result.outcome = this.slotValues[rewardIndex];
                result.displayed = result.outcome;
                // roll is reused here as the index of a neighbouring slot, wrapping at both ends:
                // index 0 with -1 becomes 4, and index 4 with +1 becomes 0.
                roll = rewardIndex + MathUtils.randomSign();
                if (roll < 0) {
                    roll = this.slotValues.length - 1;
                }

                if (roll >= this.slotValues.length) {
                    roll = 0;
                }

                result.landed = this.slotValues[roll];
            } else {
                rewardIndex = MathUtils.random(0, this.slotValues.length - 1);
                roll = MathUtils.random(0, this.slotValues.length - 1);
                result.outcome = this.slotValues[rewardIndex];
                result.displayed = this.slotValues[roll];
                if (rewardIndex != roll) {
                    roll = MathUtils.random(0, this.slotValues.length - 1);
                    result.landed = this.slotValues[roll];
                } else {
                    // When outcome and displayed match, landed takes the next slot; for example
                    // both at index 4 give landed slotValues[0] = 2.
                    result.landed = this.slotValues[(roll + 1) % this.slotValues.length];
                }
            }
        }

        return result;
    }

    @Override
    public void onAdRewarded(AdPointId adPointId) {
        super.onAdRewarded(adPointId);
        if (adPointId == AdPointId.Video_Slot_OnceMore) {
            this.dispatch(1, new Object[0]);
        }
    }

    @Override
    public void onUpdate(float delta) {
        super.onUpdate(delta);
        this.eventBus.flush();
    }

    public boolean isBusy() {
        return false;
    }

    /**
     * The bus handler runs each subscribed target as a Runnable, so only Runnables may be
     * registered.
     */
    EventBus eventBus = new EventBus(((type, target, args) -> {
        ((Runnable) target).run();
    }));

    public void subscribe(Object owner, Runnable runnable) {
        this.eventBus.subscribe(owner, 1, runnable);
    }

    public void dispatch(int type, Object... args) {
        this.eventBus.post(type, args);
    }
}
