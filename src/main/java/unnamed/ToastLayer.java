/*
 * Scene layer that spawns short-lived text nodes: centred toasts that fade after a delay, and
 * floating labels that rise from a target's centre and fade. Each node removes itself when done.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.bridedex.SceneNode;
import com.telmelio.game.GameContext;
import com.zaldarel.tween.EaseType;
import com.zaldarel.tween.Tweens;

/**
 * 提示层：屏幕中间的提示消息和货币栏旁的飘字都加在这里
 */
public class ToastLayer extends SceneNode {
    private GameContext gameContext;

    public void bind(GameContext gameContext) {
        this.gameContext = gameContext;
    }

    public void post(MessageEvent event) {
        SceneNode toast = createChild(StringDecryptor.decrypt(""));
        toast.setTitle(event.message);
        toast.setPivot(0.5f, 0.5f, true);
        toast.setPositionXY(stage.getScaleXValue() * 0.5f, stage.getScaleX() * 0.5f);
        // Shown for 1.5 s, then faded over 0.3 s and removed, so toasts do not pile up in the
        // layer.
        toast.addAction(Tweens.sequence(Tweens.delay(1.5f), Tweens.fadeTo(0.3f, 0), Tweens.removeSelf()));
    }

    // type 1 金币，2 现金
    public void flyText(SceneNode target, String text, int type) {
        SceneNode label = createChild(StringDecryptor.decrypt(type == 1 ? "" : ""));
        label.setTitle(text);
        Vector2 start = pointOf(target, 0.5f, 0.5f);
        label.setPivot(0.5f, 0.5f, true);
        label.setPositionXY(start.x, start.y);
        // The move and the fade run side by side: the label moves 80 units toward negative y over
        // 1 s with quart easing while it fades from 0.7 s to 1.0 s.
        label.addAction(Tweens.moveBy(1, 0, -80, EaseType.QuartOut));
        label.addAction(Tweens.sequence(Tweens.delay(0.7f), Tweens.fadeTo(0.3f, 0), Tweens.removeSelf()));
    }
}
