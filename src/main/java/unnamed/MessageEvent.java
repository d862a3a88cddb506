package unnamed;

/**
 * 提示消息，由 GameScene.showMessage 投递给 ToastLayer
 */
public class MessageEvent {
    public final String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
