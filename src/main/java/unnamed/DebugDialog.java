/*
 * Scene that loads its layout in the constructor and adds no behaviour of its own.
 */
package unnamed;

import com.telmelio.game.BaseScene;

/**
 * 调试弹窗（桌面调试键 8 打开）
 */
public class DebugDialog extends BaseScene {
    public DebugDialog() {
        loadLayout(StringDecryptor.decrypt(""));
    }
}
