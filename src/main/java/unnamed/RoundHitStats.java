/*
 * Plain counters for one round's hits and misses. Each countX method adds one, and reset zeroes
 * all of them together.
 */
package unnamed;

/**
 * 一局（从发球到最后一球落下）的命中统计，局终随 trackRoundStats 上报后清零
 */
public class RoundHitStats {
    public int holeHits;// 洞命中
    public int holeMisses;// 洞未中
    public int starHits;// 星星命中
    public int starMisses;// 星星未中
    public int basketHits;// 篮筐
    public int baffleHits;// 挡板
    public int mysteryRewards;// 神秘奖励

    /**
     * Type numbers map to fields: 1 to holes, 2 to stars, 3 to baskets and 11 to baffles.
     */
    public void countType1Success() {
        holeHits++;
    }

    public void countType1Fail() {
        holeMisses++;
    }

    public void countType2Success() {
        starHits++;
    }

    public void countType2Fail() {
        starMisses++;
    }

    public void countType3() {
        basketHits++;
    }

    public void countType11() {
        baffleHits++;
    }

    public void countReward() {
        mysteryRewards++;
    }

    public void reset() {
        // A chained assignment zeroes all seven counters in one statement.
        holeHits = holeMisses = starHits = starMisses = basketHits = baffleHits = mysteryRewards = 0;
    }
}
