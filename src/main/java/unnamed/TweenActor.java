/*
 * Scene node holding a text property, a progress bar and a tween target found under its root view.
 * onLayout looks up those child views by path, so it must run before the animation methods, which
 * use tweenSequence without a null check. setText stores the text and resets progress, while the
 * shake animation cancels running tweens before queuing its own sequence.
 */
package unnamed;

import com.bridedex.ProgressBar;
import com.bridedex.SceneNode;
import com.zaldarel.tween.Tween;
import com.zaldarel.tween.Tweens;
import com.telmelio.game.AdManager;

public class TweenActor extends SceneNode {
    /**
     * Throws if the property is absent, since equals is called on the returned value.
     */
    public boolean hasText() {
        return actionQueue.getProperty(StringDecryptor.decrypt("")).equals(StringDecryptor.decrypt(""));
    }
    /**
     * Storing new text also sets the progress bar back to 0.
     */
    void setText(String result) {
        actionQueue.setProperty(StringDecryptor.decrypt(""), result);
        setProgress(0f);
    }
    @Override
    public void act(float delta) {
        super.act(delta);
    }
    void playEnterAnimation() {
        tweenSequence.getActionQueue(Tweens.sequence(new Tween[]{Tweens.moveBy(2.0f, 0f, 75f)}));
    }
    /**
     * Cancelling first keeps an earlier tween from fighting this sequence; the run step animates a
     * property between the two moves.
     */
    void playShakeAnimation() {
        tweenSequence.cancelAllTweens();
        tweenSequence.getActionQueue(Tweens.sequence(new Tween[]{
                Tweens.moveTo(0.01f, 0f, -20f),
                Tweens.run(() -> { tweenSequence.actionQueue.animateProperty(StringDecryptor.decrypt(""), 0f, 1); }),
                Tweens.moveTo(0.01f, 0f, 0f)}));
    }
    /**
     * Does nothing until onLayout has found the progress bar.
     */
    void setProgress(float p) {
        if(progressView != null) progressView.setPercent(p);
    }
    @Override
    protected void onDispose() {
        super.onDispose();
    }
    /**
     * Path lookups run after the base layout; the progress bar and the tween target are both
     * searched under the root view, so the root path must resolve first.
     */
    @Override
    protected void onLayout() {
        super.onLayout();
        fireFocusEvent();
        AdManager mgr = (AdManager)this.stage;
        rootView = findByPath(new String[]{StringDecryptor.decrypt("")});
        progressView = (ProgressBar)rootView.findByPath(new String[]{StringDecryptor.decrypt("")});
        tweenSequence = rootView.findByPath(new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt("")});
    }
    private SceneNode rootView;
    private SceneNode tweenSequence;
    private ProgressBar progressView;
}
