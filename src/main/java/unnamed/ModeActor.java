/*
 * Shows a full-screen scene node for a mode, with mode 1 choosing its own sound and action-queue
 * value. Construction turns the screen overlay on; disposal turns it off and unregisters from the
 * game context. Layout finds a background image and two child nodes by path, adds a value tween
 * and a pulse tween, positions everything and plays the sound.
 */
package unnamed;

import com.bridedex.Debug;
import com.bridedex.Image;
import com.bridedex.SceneNode;
import com.zaldarel.tween.Tween;
import com.zaldarel.tween.Tweens;
import com.telmelio.game.GameContext;
import com.telmelio.game.AdManager;

public class ModeActor extends SceneNode {

    private final int mode;
    private final BallDropScreen screen;
    private final AdManager gameStage;
    private final GameContext gameContext;
    private Image background;
    private SceneNode primaryNode;
    private SceneNode secondaryNode;

    public ModeActor(BallDropScreen screen, int mode) {
        this.mode = mode;
        this.screen = screen;
        screen.setOverlayVisible(true);
        this.setTag(StringDecryptor.decrypt(""));
        // The stage must already be set and be an AdManager when the constructor runs, or the cast
        // or the gameContext read throws.
        this.gameStage = (AdManager) this.stage;
        this.gameContext = gameStage.gameContext;
    }

    private boolean isModeOne() {
        return mode == 1;
    }

    /**
     * Sizes this node and the background to the two stage values and centers both child nodes at
     * half of each; nodes not found by path are skipped.
     */
    public void layoutActors() {
        setSizeLimited(stage.getScaleXValue(), stage.getScaleX());
        if (background != null) {
            background.setSizeLimited(stage.getScaleXValue(), stage.getScaleX());
        }
        if (primaryNode != null) {
            Debug.center(primaryNode, stage.getScaleXValue() * .5F, stage.getScaleX() * .5F);
        }
        if (secondaryNode != null) {
            Debug.center(secondaryNode, stage.getScaleXValue() * .5F, stage.getScaleX() * .5F);
        }
    }

    @Override
    protected void notifySizeChanged() {
        super.notifySizeChanged();
        // Relaying out on every size change keeps the children centered after resizes.
        layoutActors();
    }

    @Override
    protected void onDispose() {
        screen.setOverlayVisible(false);
        gameContext.unregister(this);
        super.onDispose();
    }

    @Override
    protected void onLayout() {
        super.onLayout();
        background = (Image) findByPath(new String[]{StringDecryptor.decrypt("")});
        primaryNode = findByPath(new String[]{StringDecryptor.decrypt("")});
        secondaryNode = findByPath(new String[]{StringDecryptor.decrypt("")});
        isModeOne();
        Tween tween = Tweens.valueTo(.3F, 0F);
        tween.setScale(1.5F);
        addTween(tween);
        addTween(Tweens.pulse(1.8F));
        layoutActors();
        if (isModeOne()) {
            stage.soundSystem.play(StringDecryptor.decrypt(""));
        } else {
            stage.soundSystem.play(StringDecryptor.decrypt(""));
        }
        // Sets an action-queue entry whose value depends on whether the mode is 1.
        this.actionQueue.set(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(isModeOne() ? "" : ""));
    }
}
