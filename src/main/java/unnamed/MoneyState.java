package unnamed;

/**
 * 游戏的玩法状态，远程配置下发时改写其中的配置字段，再交给 GameContext.setState
 */
public class MoneyState {
    public boolean realMoney;// 真钱玩法开关
    public boolean adsEnabled;// 开屏广告与插屏广告
    public boolean ready;// 配置已下发
    public boolean canShoot;// 评价/推荐弹窗开关
    public int mode;// 奖励表 1..3
    public int shootMode;// 2 = 自动发球
    public int freeBalls;// 每日免费领球次数
    public int bonusBalls;// 每日额外领球次数
    public int goldClaimInterval, mysteryClaimInterval, slotOverInterval, slotClaimInterval;// 各插屏点两次插屏之间至少隔的局数
}
