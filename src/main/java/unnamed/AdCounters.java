package unnamed;

/**
 * 一局（从发球到最后一球落下）的命中统计，局终随 trackRoundStats 上报后清零
 */
public class AdCounters {
    public int requested;// 洞命中
    public int loaded;// 洞未中
    public int shown;// 星星命中
    public int clicked;// 星星未中
    public int closed;// 篮筐
    public int failed;// 挡板
    public int rewarded;// 神秘奖励

    public void countType1Success() {
        requested++;
    }

    public void countType1Fail() {
        loaded++;
    }

    public void countType2Success() {
        shown++;
    }

    public void countType2Fail() {
        clicked++;
    }

    public void countType3() {
        closed++;
    }

    public void countType11() {
        failed++;
    }

    public void countReward() {
        rewarded++;
    }

    public void reset() {
        requested = loaded = shown = clicked = closed = failed = rewarded = 0;
    }
}
