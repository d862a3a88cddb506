/*
 * Tutorial overlay node whose layout size follows the stage scale and whose queued action depends
 * on the side fixed at construction.
 */
package unnamed;

import com.bridedex.SceneNode;

/**
 * 拖动教学遮罩：提示从左侧或右侧按住挡板，按对一侧后由 BallDropScreen 移除
 */
public class DragTutorial extends SceneNode {
    private final boolean fromLeft;

    public DragTutorial(boolean fromLeft) {
        this.fromLeft = fromLeft;
        loadLayout(StringDecryptor.decrypt(""));
        setSizeLimited(stage.getScaleXValue(), stage.getScaleX());
        // The action string picked here is the only difference between the left and right
        // variants.
        actionQueue.set(StringDecryptor.decrypt(""), StringDecryptor.decrypt(fromLeft ? "" : ""));
    }

    public boolean isFromLeft() {
        return fromLeft;
    }
}
