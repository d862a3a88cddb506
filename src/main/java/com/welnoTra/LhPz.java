/*
 * Reward configuration whose rows are chosen by balance. rollReward and both multiple pickers walk
 * a table, keep the last row whose threshold is below the balance, and fall back to the first row.
 * Cash thresholds, meaning rewardType 2 and cashMultipleWeights, are multiplied by 10000 before
 * the comparison.
 */
package com.welnoTra;

import com.bridedex.Debug;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import unnamed.Formatter;
import unnamed.StringDecryptor;

public class LhPz {
    public static class Reward {
        public float min;
        public float max;
        public long var;
    }

    public Array<Reward> goldReward;
    public Array<Reward> cashReward;

    public long rollReward(int rewardType, long balance) {
        // Any rewardType other than 2 reads goldReward.
        Array<Reward> table = rewardType == 2 ? cashReward : goldReward;
        Reward picked = table.get(0);
        // The loop keeps the last qualifying row instead of stopping at the first. For example,
        // gold vars 0, 100 and 500 with balance 300 pick the row with var 100.
        for (Reward r : table) {
            double threshold = rewardType == 2 ? r.var * 10000.0 : r.var;
            if (threshold < balance) {
                picked = r;
            }
        }
        // MathUtils.random draws a float between min and max, and the cast drops the fraction.
        long reward = (long) MathUtils.random(picked.min, picked.max);
        if (rewardType == 1) {
            Debug.log(StringDecryptor.decrypt(""), new Object[]{StringDecryptor.decrypt("") + balance
                    + StringDecryptor.decrypt("") + picked.var + StringDecryptor.decrypt("") + picked.min
                    + StringDecryptor.decrypt("") + picked.max + StringDecryptor.decrypt("") + reward});
            // Type 1 rewards of 50 or more are floored to a multiple of 50, so 137 becomes 100.
            // Smaller values stay as drawn.
            reward = reward >= 50 ? (reward / 50) * 50 : reward;
        } else {
            Debug.log(StringDecryptor.decrypt(""), new Object[]{StringDecryptor.decrypt("")
                    + Formatter.format(balance) + StringDecryptor.decrypt("") + picked.var + StringDecryptor.decrypt("")
                    + picked.min + StringDecryptor.decrypt("") + picked.max + StringDecryptor.decrypt("")
                    + Formatter.format(reward)});
        }
        return reward;
    }

    public MultipleWeight pickGoldMultiple(long balance) {
        // Uses the same last-match rule as rollReward, comparing var directly with the balance.
        MultipleWeight selected = goldMultipleWeights.get(0);
        for (MultipleWeight m : goldMultipleWeights) {
            if (m.var < balance) selected = m;
        }
        return selected;
    }

    public MultipleWeight pickCashMultiple(long balance) {
        MultipleWeight selected = cashMultipleWeights.get(0);
        for (MultipleWeight m : cashMultipleWeights) {
            // For example, var 5 qualifies once the balance is above 50000.
            if (m.var * 10000.0 < balance) selected = m;
        }
        return selected;
    }

    /**
     * 乘率配置（金币/现金共用结构）
     */
    public static class MultipleWeight {
        public int[] weight;
        public int var;
    }

    public Array<MultipleWeight> cashMultipleWeights, goldMultipleWeights;
    public Array<BonusWeight> bonusWeights;

    /**
     * 彩金配置
     */
    public static class BonusWeight {
        public int[] weight;
        public long cash;
    }

    /**
     * 球数权重配置
     */
    public static class BallWeight {
        public int weight;
        public int count;
    }

    public Array<BallWeight> ballWeights;

    /**
     * 神秘奖励配置
     */
    public static class MysteryWeight {
        public int[] weight;
        public int type;
    }

    public Array<MysteryWeight> mysteryWeights;
}
