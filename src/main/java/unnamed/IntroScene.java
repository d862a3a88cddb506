/*
 * A popup scene that shows the text given as its first argument. It fades in its background and
 * icon, spawns two particle images, and closes itself after a 1.5 delay tween. setArgs must run
 * before onCreate, because onCreate copies text into the label. The layout is loaded in the
 * constructor so that the later findActor lookups can find their children.
 */
package unnamed;

import com.bridedex.Image;
import com.bridedex.Label;
import com.zaldarel.tween.EaseType;
import com.zaldarel.tween.Tweens;
import com.telmelio.game.BaseScene;

public class IntroScene extends BaseScene {

    private Label label;
    private String text;
    private Image icon;
    public IntroScene() {
        loadLayout(StringDecryptor.decrypt(""));
    }

    @Override
    protected void onCreate() {
        label = (Label) findActor(new String[]{StringDecryptor.decrypt("")});
        label.setText(text);

        // 延时后关闭
        addAction(Tweens.delay(1.5f, this::close));

        spawnParticles();
    }

    @Override
    protected void createBackground() {
        // The background is built only once. It starts transparent and fades to 0.5 alpha over
        // 0.3. It is touchable and inserted at index 0, so it sits behind all other content.
        if (background == null) {
            // 布局背景
            background = new Image(StringDecryptor.decrypt(""));
            background.setSizeLimited(stage.getScaleXValue(), stage.getScaleX());
            background.setAlpha(0f);
            background.setTouchable(true);
            insertChild(background, 0);
            background.addAction(Tweens.fade(0.3f, 0.5f));
        }
    }

    @Override
    protected void playShowAnimation() {
        // Clears running tweens first so a repeated show does not stack with leftover ones. The
        // fade and the bounce scale both last 0.4, and the 0.4 delay fires the finish callbacks as
        // they end.
        cancelAllTweens();
        setUniformSize(1.0f);
        setAlpha(0f);
        
        // 淡入和缩放动画
        addAction(Tweens.fade(0.4f, 1.0f)); // 淡入
        addAction(Tweens.scale(0.4f, 1f, EaseType.BounceOut)); // 弹跳缩放
        
        addAction(Tweens.delay(0.4f, () -> {
            onShowFinished();
            completeShow();
        }));
    }

    private void spawnParticles() {
        for (int i = 0; i < 2; i++) {
            // Staggered starts: i=0 fires at 0 and i=1 at 0.15. Both particles sit at the
            // horizontal center, 30% up the height, scaled 1.8.
            addAction(Tweens.delay(i * 0.15f, () -> {
                Image particle = new Image(StringDecryptor.decrypt(""));

                particle.setPositionXY(
                        getWidth() * 0.5f,
                        getHeight() * 0.3f
                );

                particle.setUniformSize(1.8f);
                // 添加到场景中
                addChildNode(particle);
            }));
        }
    }

    @Override
    public void setArgs(Object[] args) {
        super.setArgs(args);
        // Empty args leave text as it was; a first argument that is not a String throws
        // ClassCastException.
        if (args.length > 0)
            text = (String) args[0];
    }

    @Override
    protected void onShow() {
        super.onShow();
        icon = (Image) findActor(new String[]{StringDecryptor.decrypt("")});
        icon.setUniformSize(0.7f);
        icon.setAlpha(0f);

        icon.addAction(Tweens.fade(0.4f, 1.0f));

        icon.addAction(Tweens.scale(0.4f, 1f, EaseType.BounceOut));

    }

    @Override
    protected void onShowFinished() {
    }

    @Override
    protected void onClosed() {
    }
}
