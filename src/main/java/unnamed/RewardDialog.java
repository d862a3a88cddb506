/*
 * Reward popup that takes its type and amount from its arguments. With fewer than two arguments it
 * rolls a cash amount from the lucky config, based on the current cash balance. On claim it adds
 * the amount as cash or gold, fires the matching animated change event, records a normal reward on
 * the spin wheel and closes.
 */
package unnamed;

import com.bridedex.Debug;
import com.bridedex.Label;
import com.bridedex.TypingLabel;
import com.telmelio.game.BaseScene;
import com.telmelio.game.PlayerEventType;

/**
 * 奖励弹窗：参数 {奖励类型 1 金币 / 2 现金, 数量}；无参数时（弹射通道的神秘奖励）按现金余额抽一份现金奖励
 */
public class RewardDialog extends BaseScene {
    private int rewardType;
    private long amount;

    public RewardDialog() {
        loadLayout(StringDecryptor.decrypt(""));
    }

    @Override
    public void setArgs(Object[] args) {
        if (args.length > 1) {
            rewardType = ((Number) args[0]).intValue();
            amount = ((Number) args[1]).longValue();
        } else {
            // With fewer than two arguments the reward is always cash, and a lone first argument
            // is ignored.
            rewardType = 2;
            amount = gameContext.resources.luckyConfig.rollReward(2, gameContext.ballController.getCashCoin());
        }
    }

    @Override
    protected void onCreate() {
        Label amountLabel = findActor(new String[]{StringDecryptor.decrypt("")});
        // Cash is shown through Formatter and gold through Debug.formatNumber.
        amountLabel.setText(rewardType == 2 ? Formatter.format(amount) : Debug.formatNumber(amount));
        actionQueue.set(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + rewardType);
    }

    @Override
    protected void bindListeners() {
        TypingLabel claimButton = findActor(new String[]{StringDecryptor.decrypt("")});
        claimButton.addListener(node -> claim());
    }

    private void claim() {
        // Any type other than 2 is paid out as gold.
        if (rewardType == 2) {
            gameContext.goldBank.addCash(amount);
            gameContext.dispatchEvent(PlayerEventType.OnCashChangedAni, amount);
        } else {
            gameContext.goldBank.addGold(amount);
            gameContext.dispatchEvent(PlayerEventType.OnGoldChangedAni, amount);
        }
        gameContext.spinWheel.addNormalReward();
        close();
    }
}
