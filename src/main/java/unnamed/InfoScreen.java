/*
 * Popup scene that loads its layout on construction; bindListeners wires the close label to
 * close().
 */
package unnamed;

import com.bridedex.TypingLabel;
import com.telmelio.game.BaseScene;

/**
 * 玩法说明弹窗
 */
public class InfoScreen extends BaseScene {

    public InfoScreen() {
        loadLayout(StringDecryptor.decrypt(""));
    }

    @Override
    protected void bindListeners() {
        TypingLabel closeButton = findActor(new String[]{StringDecryptor.decrypt("")});
        closeButton.addListener(node -> close());
    }
}
