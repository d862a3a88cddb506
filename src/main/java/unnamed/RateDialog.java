/*
 * Rating prompt whose type comes from the first argument. On creation it marks a digit on the ball
 * controller for the prompt shown and logs the type. Tapping rate also marks digit 1, opens the
 * rating page and closes.
 */
package unnamed;

import com.bridedex.TypingLabel;
import com.telmelio.game.BaseScene;

/**
 * 评价/推荐弹窗：类型 1 打满 5 球后，类型 2 现金满 15.00 后；每种只弹一次，去评价后都不再弹
 */
public class RateDialog extends BaseScene {
    private int type;

    public RateDialog() {
        loadLayout(StringDecryptor.decrypt(""));
    }

    @Override
    public void setArgs(Object[] args) {
        // args[0] must be an Integer: an empty array, a null or another type throws while casting
        // or unboxing.
        type = (Integer) args[0];
    }

    @Override
    protected void onCreate() {
        // 类型 1 记第 3 位，类型 2 记第 2 位
        gameContext.ballController.markEvaluateDigit(type == 1 ? 3 : 2);
        actionQueue.set(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + type);
    }

    @Override
    protected void bindListeners() {
        TypingLabel rateButton = findActor(new String[]{StringDecryptor.decrypt("")});
        rateButton.addListener(node -> {
            // Digit 1 is marked in addition to the digit set when the prompt was shown.
            gameContext.ballController.markEvaluateDigit(1);
            gameContext.adManager.adCallback.openRatePage();
            close();
        });
        TypingLabel closeButton = findActor(new String[]{StringDecryptor.decrypt("")});
        closeButton.addListener(node -> close());
    }
}
