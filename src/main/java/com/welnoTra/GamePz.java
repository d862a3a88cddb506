/*
 * Game configuration made of weighted aims keyed by string, circle weight tables, and three gold
 * and three cash reward tables. pickAim draws one aim by weight from an id-sorted copy of the
 * aims.
 */
package com.welnoTra;

import com.bridedex.Debug;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * 游戏配置数据
 */
public class GamePz {
    public static class AimsMeta {
        public int id;
        public int weight;
        public int count;
        public int type;
    }

    public ObjectMap<String, AimsMeta> aims = new ObjectMap<>();

    // 从按 id 排序的目标中按权重随机选取一个
    public AimsMeta pickAim() {
        // Sorting first means the weights are passed in id order rather than in the map's
        // iteration order.
        return Debug.pickByWeight(sortedAims(), m -> m.weight);
    }

    /**
     * Builds a new list on every call, so callers can reorder it without changing aims.
     */
    public Array<AimsMeta> sortedAims() {
        Array<AimsMeta> list = new Array<>();
        for (ObjectMap.Entry<String, AimsMeta> e : aims) list.add(e.value);
        list.sort((a, b) -> a.id - b.id);
        return list;
    }

    public static class CircleWeight {
        public int[] weight;
        public long haveCash;
    }

    public Array<CircleWeight> internal, external;

    public static class RewardGold {
        public int haveGold;
        public long internalVal;
        public long externalVal;
    }

    public static class RewardCash {
        public int haveCash;
        public long internalVal;
        public long externalVal;
    }

    public Array<RewardCash> rewardCash1, rewardCash2, rewardCash3;
    public Array<RewardGold> rewardGold1, rewardGold2, rewardGold3;
}
