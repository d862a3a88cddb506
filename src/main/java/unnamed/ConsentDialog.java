/*
 * show only stores the listener. Both buttons close the dialog first and then call the listener,
 * so show must run before either button fires.
 */
package unnamed;

import com.bridedex.TypingLabel;
import com.telmelio.game.BaseScene;

/**
 * 启动页的隐私协议确认弹窗：同意后进入游戏，拒绝则退出
 */
public class ConsentDialog extends BaseScene {
    private Listener listener;

    public ConsentDialog() {
        setSceneName(StringDecryptor.decrypt(""));
    }

    public void show(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindListeners() {
        ((TypingLabel) findByPath(StringDecryptor.decrypt(""))).addFinishListener(button -> {
            close();
            listener.onConfirm();
        });
        ((TypingLabel) findByPath(StringDecryptor.decrypt(""))).addFinishListener(button -> {
            close();
            listener.onCancel();
        });
    }

    /**
     * Receives the outcome of the two buttons: confirm or cancel.
     */
    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
