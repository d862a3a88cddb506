/*
 * Plain holder of remote AB values; AdCallbackListener.onAbConfig copies luckyGoldSwitch,
 * gameNewValue and funRateSwitch into the game's MoneyState.
 */
package unnamed;

import java.util.List;

/**
 * 远程 AB 配置
 */
public class AbTestConfig {
    public boolean luckyGoldSwitch;
    public boolean itemsFull;
    public boolean claimFull;
    public boolean overFull;
    public boolean closeSlot;
    public int gameNewValue;
    public boolean targetReward;
    public boolean funRateSwitch;
    public List<Integer> itemsList;
    public List<Integer> claimList;
}
