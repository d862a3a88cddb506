/*
 * Scene whose layout loads in the constructor. setArgs must run before onCreate, because onCreate
 * looks up the item meta by the stored id to set the title label.
 */
package unnamed;

import com.bridedex.Label;
import com.bridedex.TypingLabel;
import com.telmelio.game.BaseScene;

/**
 * 提现成功弹窗：参数 {提现项 id}，显示该项的名称
 */
public class CashOutDialog extends BaseScene {
    private int itemId;

    public CashOutDialog() {
        loadLayout(StringDecryptor.decrypt(""));
    }

    @Override
    public void setArgs(Object[] args) {
        // args[0] must be an Integer; an empty array or another type throws here.
        itemId = (Integer) args[0];
    }

    @Override
    protected void onCreate() {
        Label titleLabel = findActor(new String[]{StringDecryptor.decrypt("")});
        titleLabel.setText(gameContext.cashOutManager.getItemMeta(itemId).title);
    }

    @Override
    protected void bindListeners() {
        TypingLabel closeButton = findActor(new String[]{StringDecryptor.decrypt("")});
        closeButton.addListener(node -> close());
    }
}
