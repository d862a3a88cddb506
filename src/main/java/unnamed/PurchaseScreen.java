/*
 * Popup that shows the player's gold and cash balances as formatted by the ball controller, and
 * closes when its close control is tapped.
 */
package unnamed;

import com.bridedex.Label;
import com.bridedex.TypingLabel;
import com.telmelio.game.BaseScene;

/**
 * 金币/现金详情弹窗，显示当前余额
 */
public class PurchaseScreen extends BaseScene {

    public PurchaseScreen() {
        loadLayout(StringDecryptor.decrypt(""));
    }

    @Override
    protected void onCreate() {
        // The balances are read once here, and this screen does not refresh them while it stays
        // open.
        Label goldLabel = findActor(new String[]{StringDecryptor.decrypt("")});
        goldLabel.setText(gameContext.ballController.getFormattedGold());
        Label cashLabel = findActor(new String[]{StringDecryptor.decrypt("")});
        cashLabel.setText(gameContext.ballController.getFormattedCash());
    }

    @Override
    protected void bindListeners() {
        TypingLabel closeButton = findActor(new String[]{StringDecryptor.decrypt("")});
        closeButton.addListener(node -> close());
    }
}
