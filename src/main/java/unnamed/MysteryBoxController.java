/*
 * Runs a mystery box reward. It rolls one of three reward kinds using weights that depend on the
 * bank balance and current stats, and applies rewards to a shared GameState, marking the view
 * dirty after changes. onInit must run before onStart because onStart reads the state that onInit
 * fetches. onStart picks a chosen slot once and records every other slot as a candidate. Type
 * codes are shared across methods: 3 is energy, 4 is tokens and 5 is slots, and applyReward also
 * treats 6 as a bonus.
 */
package unnamed;

import com.bridedex.Debug;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.IntArray;
import com.welnoTra.LhPz;
import com.telmelio.game.PlayerEventType;

public class MysteryBoxController extends com.telmelio.game.GameComponent {
    private GameState state;
    private IntArray candidateIndices = new IntArray();
    private com.telmelio.game.ConfigEntry view;
    private final String logTag = StringDecryptor.decrypt("");
    @Override
    public void onStart() {
        super.onStart();
        // -1 means no slot has been chosen yet. The pick is stored in state, so later starts keep
        // it.
        if (state.chosenIndex == -1) {
            state.chosenIndex = MathUtils.random(0, state.slots.length - 1);
            view.setDirty(true);
        }
        // Every slot except the chosen one becomes a candidate. For example, 4 slots with slot 2
        // chosen give candidates 0, 1 and 3.
        for (int i = 0; i < state.slots.length; ++i) {
            if (i != state.chosenIndex) {
                candidateIndices.add(i);
            }
        }
    }
    public RollResult rollOutcome() {
        int energy = getStatValue(3);
        // Weights are ordered tokens (4), energy (3), slots (5), and the branches below map the
        // picked index back to these types in that order.
        int[] weights = new int[]{
                computeWeight(4),
                computeWeight(3),
                computeWeight(5)
        };
        int index = Debug.pickIndex(weights, StringDecryptor.decrypt(""));
        RollResult result = new RollResult();
        // At guide step 3 the roll is forced to index 0, the token reward, whatever the weights
        // say.
        if (context.ballController.getGuideStep() == 3) {
            Debug.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + energy);
            index = 0;
        }
        if (index == 0) {
            result.rewardType = 4;
        } else if (index == 1) {
            result.rewardType = 3;
        } else if (index == 2) {
            result.rewardType = 5;
            // Only slot rewards get a slot index, drawn from the candidates, so it is never the
            // chosen slot.
            result.slotIndex = candidateIndices.random();
        }
        // Logging only: nothing in this block changes the result. detail stays empty, so non-slot
        // results log no extra detail.
        if (Debug.enabled) {
            String[] options = new String[]{
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
            };
            String detail = "";
            String weightLog = "";
            for (int i = 0; i < 3; ++i) {
                String w = String.valueOf(weights[i]);
                String name = options[i];
                // Appends name, separator and weight for each option, adding the joining separator
                // after every entry except the last.
                weightLog = new StringBuilder()
                        .append(weightLog)
                        .append("")
                        .append(name)
                        .append(StringDecryptor.decrypt(""))
                        .append(w)
                        .append(i == 2 ? "" : StringDecryptor.decrypt(""))
                        .toString();
            }
            Debug.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + energy);
            Debug.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + weightLog);
            Debug.log(StringDecryptor.decrypt(""),
                    new StringBuilder()
                            .append(StringDecryptor.decrypt(""))
                            .append(options[index])
                            .append(result.rewardType == 5
                                    ? StringDecryptor.decrypt("") + result.slotIndex
                                    : detail)
                            .toString());
        }
        return result;
    }
    @Override
    protected void onInit() {
        super.onInit();
        view = configs.gameState;
        state = (GameState) view.getValue();
    }
    public void applyReward(int rewardType, int amount, int slotIndex) {
        Debug.log(logTag,
                StringDecryptor.decrypt("") + TierTable.tierName(rewardType),
                StringDecryptor.decrypt("") + amount,
                StringDecryptor.decrypt("") + slotIndex);
        // Energy is capped at 100. For example, 95 plus 10 gives 100.
        if (rewardType == 3) {
            state.energy += amount;
            if (state.energy > 100) {
                state.energy = 100;
            }
        } else if (rewardType == 4) {
            // Tokens are capped at 49, and a count already at or above 49 is set back to 49. For
            // example, 45 plus 10 gives 49. Only token rewards dispatch an event.
            if (state.tokens >= 49) {
                state.tokens = 49;
            } else {
                state.tokens = Math.min(state.tokens + amount, 49);
            }
            context.dispatchEvent(PlayerEventType.OnRedeemItemPhoneChanged);
        } else if (rewardType == 5) {
            // A slot index outside the array is ignored, but the view is still marked dirty.
            if (slotIndex >= 0 && slotIndex < state.slots.length) {
                state.slots[slotIndex] += amount;
            }
        } else if (rewardType == 6) {
            state.bonus += amount;
        }
        // Reached for every type, including unknown ones, so any call marks the state dirty.
        view.setDirty(true);
    }
    /**
     * Gives 1 to each candidate slot through applyReward, so each grant is logged and marks the
     * view dirty.
     */
    public void applyCandidateBonuses() {
        for (int i = 0; i < candidateIndices.size; ++i) {
            applyReward(5, 1, candidateIndices.get(i));
        }
    }
    public boolean isUnlocked(int index) {
        // A slot counts as unlocked once its value is positive. Out-of-range indices return false.
        return index >= 0
                && index < state.slots.length
                && state.slots[index] > 0;
    }
    private int computeWeight(int type) {
        // The balance picks the weight column: 490000 or more uses level 2, 450000 up to that uses
        // level 1, and anything lower uses level 0. For example, 460000 gives level 1.
        double balance = context.goldBank.getCash();
        int level = balance >= 490000.0 ? 2 : (balance >= 450000.0 ? 1 : 0);
        LhPz.MysteryWeight config = null;
        // If several entries share the type, the last one wins. A type with no entry gets weight
        // 0.
        for (LhPz.MysteryWeight cw : context.spinWheel.currentWeights().mysteryWeights) {
            if (cw.type == type) {
                config = cw;
            }
        }
        int w = config != null ? config.weight[level] : 0;
        // The token weight drops to 0 once tokens reach 48, just below the cap of 49 in
        // applyReward.
        return 4 == type && getStatValue(type) >= 48 ? 0 : w;
    }
    /**
     * Only energy (type 3) can be spent. Any other type, or too little energy, returns false and
     * changes nothing. For example, energy 30 with amount 50 returns false.
     */
    public boolean tryConsumeCurrency(int type, int amount) {
        boolean consumed = false;
        if (type == 3 && state.energy >= amount) {
            state.energy -= amount;
            consumed = true;
        }
        if (consumed) {
            view.setDirty(true);
            context.dispatchEvent(PlayerEventType.OnAmazonCardChanged);
        }
        return consumed;
    }
    public int getStatValue(int type) {
        if (type == 3) {
            return state.energy;
        } else if (type == 4) {
            return state.tokens;
        } else if (type == 5) {
            // For slots, the stat is how many slots hold a positive value.
            int count = 0;
            for (int i = 0; i < state.slots.length; ++i) {
                if (state.slots[i] > 0) {
                    ++count;
                }
            }
            return count;
        }
        return 0;
    }
    public static class RollResult {
        public int rewardType;
        /**
         * Defaults are amount 1 and slotIndex -1, which rollOutcome replaces only for slot
         * rewards.
         */
        public int amount = 1;
        public int slotIndex = -1;
    }
}
