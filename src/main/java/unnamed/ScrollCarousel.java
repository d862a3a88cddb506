/*
 * Animates a vertical reel of items that spins and then stops on a chosen item id. onLayout builds
 * one item per id in the game's slot order. start arms an accelerating phase after a delay, and
 * stop switches to a decelerating phase. act runs updatePhase in ten sub-steps; each moves the
 * content by the current speed and rotates items that leave the view from one end of the list to
 * the other. When deceleration ends, snapToTarget tweens the content onto the target, vibrates and
 * calls onFinished.
 */
package unnamed;

import com.bridedex.Debug;
import com.bridedex.SceneNode;
import com.zaldarel.tween.EaseType;
import com.zaldarel.tween.Easings;
import com.zaldarel.tween.Tween;
import com.zaldarel.tween.Tweens;
import com.badlogic.gdx.utils.Array;
import com.telmelio.game.GameContext;
import com.telmelio.game.AdManager;

public class ScrollCarousel extends SceneNode {
    private SceneNode content;
    /**
     * State 1 becomes 2 when acceleration ends, and 3 becomes 4 when deceleration ends; state 4
     * triggers the snap, which sets it back to 0.
     */
    private int state = 0; // 0=idle, 1=accelerating, 2=steady, 3=decelerating, 4=settled
    private int targetId;
    private boolean running;
    private float currentOffset;
    private float startOffset;
    private float speed;
    private float elapsed;
    private float duration;
    private float spacing = 5;
    private Array<CarouselItem> items = new Array<>();
    private int phase;
    private boolean exiting;


    public static class CarouselItem {
        public SceneNode actor;
        public int itemId;
        public boolean shown;
    }

    private void reset() {
        this.content.clearChildren();
        this.items.clear();
    }

    /**
     * Searches from index 3 for the target id, falling back to the last item; if nothing matches,
     * it returns with state still 4 and is retried on every sub-step.
     */
    private void snapToTarget() {
        CarouselItem target = items.peek();

        for (int i = 3; i < items.size; i ++) {
            CarouselItem item = items.get(i);
            if (item.itemId == targetId) {
                target = items.get(i);
                break;
            }
        }

        if (target.itemId != targetId)
            return;
        // With a getScaleX of 200 for this node, 100 for the target and a target origin Y of -300,
        // diffY is 50 + 300 = 350.
        float diffY = (this.getScaleX() - target.actor.getScaleX()) * 0.5f - target.actor.getOriginY();
        // Clearing state first stops updatePhase from moving the content or snapping again while
        // the tweens run.
        state = 0;
        content.cancelAllTweens();
        stage.soundSystem.play(StringDecryptor.decrypt(""));
        // The content overshoots 50 above the aligned offset, dips 25 below it, then settles,
        // taking 0.6 s in total; the vibration and finish callbacks below are timed to the first
        // tween and to the whole sequence.
        content.addAction(Tweens.sequence(new Tween[]{
                Tweens.moveTo(0.4f, 0, 50 + diffY, EaseType.QuadOut),
                Tweens.moveTo(0.1f, 0, diffY - 25),
                Tweens.moveTo(0.1f, 0, diffY)
        }));
        this.addAction(Tweens.delay(0.4f, (Runnable)(() -> {
            gameContext.adManager.vibrate(50);
        })));
        this.addAction(Tweens.delay(0.6f, (Runnable)(() -> {
            this.running = false;
            exiting = false;
            if (this.onFinished != null)
                this.onFinished.run();
        })));
    }

    private boolean isTopOutside(int index) {
        if (index < 0 || index >= items.size)
            return false;
        // Index checks return false on an empty or short list, so the recycling while loops always
        // end.
        return Debug.topOf(items.get(index).actor) + content.getOriginY() > this.getScaleX() + 10;
    }

    /**
     * Moves the item that left the top to just below the last item and clears its shown flag.
     */
    private void moveFirstToEnd() {
        SceneNode last = items.peek().actor;
        SceneNode first = items.first().actor;
        CarouselItem item = items.removeIndex(0);
        item.shown = false;
        items.add(item);
        Debug.moveTo(first, 0, Debug.topOf(last) - spacing);
        int index = items.first().itemId;
    }

    private boolean isBottomOutside(int index) {
        if (index < 0 || index >= items.size)
            return false;
        return Debug.bottomOf(items.get(index).actor) + content.getOriginY() < this.getScaleX();
    }

    /**
     * Stacks items downward from y = 0; with getScaleX values of 100 and a spacing of 5, items sit
     * at 0, -105 and -210.
     */
    private void layoutItems() {
        float y = 0;
        for (int i = 0; i < items.size; i++) {
            SceneNode actor = items.get(i).actor;
            Debug.placeAt(actor, 0, y);
            actor.getScaleX();
            y -= actor.getScaleX() + spacing;
        }
    }

    /**
     * Mirror of moveFirstToEnd: the last item is placed just above the first and becomes index 0.
     */
    private void moveLastToFront() {
        SceneNode first = items.first().actor;
        SceneNode last = items.peek().actor;
        CarouselItem item = items.pop();
        item.shown = false;
        items.insert(0, item);
        Debug.placeAt(last, 0, Debug.bottomOf(first) + spacing);
        int index = items.first().itemId;
    }

    private void updatePhase(float delta) {
        if (phase == 1 || phase == 2) {
            elapsed += delta;
            if (elapsed >= duration) {
                elapsed = duration;
                phase ++;
            }
            currentOffset = (float) (startOffset + speed * Easings.Quad.apply(elapsed / duration));
        }

        // Both timed states ease from startOffset by speed over duration: acceleration goes
        // cubically from 0 to 8000, and deceleration follows a sine from 8000 down to 7000.
        if (state == 1 || state == 3) {
            elapsed += delta;
            if (elapsed >= duration) {
                elapsed = duration;
                if (state == 1) {
                    state = 2;
                    if (onSettled != null) {
                        onSettled.run();
                    }
                } else {
                    state = 4;
                }
            }
            if (state == 1)
                currentOffset = (float) (startOffset + speed * Easings.Cubic.apply(elapsed / duration));
            else
            if (state == 3)
                currentOffset = (float) (startOffset + speed * Easings.Sine.apply(elapsed / duration));
        }
        if (state > 0) {
            // currentOffset acts as a speed: at 8000 with a 1/60 s frame split ten ways, each
            // sub-step moves the content about 13.3 units.
            content.translate(0, currentOffset * delta);
        }
        // recycle items that scrolled out of view
        while (isTopOutside(0)) moveFirstToEnd();
        while (isBottomOutside(0)) moveLastToFront();
        CarouselItem item = items.first();
        if (item != null) {
            // The flag is set whether or not a spin is running, but the callback fires only during
            // one.
            if (Debug.topOf(item.actor) + content.getOriginY() > 30 && !item.shown) {
                item.shown = true;
                if (this.running && this.onFirstItemShown != null) {
                    this.onFirstItemShown.run();
                }
            }
        }
        if (state == 4) {
            snapToTarget();
        }
    }

    public Array<CarouselItem> getItems() {
        return items;
    }

    public boolean isSpinning() {
        // True only while accelerating; the steady and decelerating states return false.
        return running && state == 1;
    }

    private Runnable onSettled;

    @Override
    public void act(float delta) {
        super.act(delta);
        // advance in ten sub-steps for smoother motion
        for (int i = 0; i < 10; i++) {
            updatePhase(delta * 0.1f);
        }

        // Children carrying the named sub-node keep it placed relative to the content, the child
        // and its own stored position.
        Array<SceneNode> contentChildren = content.getChildren();
        for (int i = 0; i < contentChildren.size; i++) {
            SceneNode child = contentChildren.get(i);
            if (child.childrenByName != null && child.childrenByName.containsKey(StringDecryptor.decrypt(""))) {
                SceneNode childChild = child.childrenByName.get(StringDecryptor.decrypt(""));
                childChild.setPositionXY(content.getOriginX() + child.getOriginX() + childChild.positionX, content.getOriginY() + child.getOriginY() + childChild.positionY);
            }
        }
    }

    public boolean isIdle() {
        return !this.running;
    }

    private GameContext gameContext;

    private Runnable onFinished;

    public void setOnFinished(Runnable onFinished) {
        this.onFinished = onFinished;
    }

    public boolean isExiting() {
        return this.exiting;
    }

    private Runnable onFirstItemShown;

    public void setOnFirstItemShown(Runnable onFirstItemShown) {
        this.onFirstItemShown = onFirstItemShown;
    }

    @Override
    protected void onLayout() {
        super.onLayout();
        // The cast throws ClassCastException if the stage is not an AdManager.
        gameContext = ((AdManager) stage).gameContext;
        content = this.findByPath(new String[]{StringDecryptor.decrypt("")});
        reset();
        Array ids = gameContext.spinWheel.getSlotOrder();
        for (int i = 0; i < ids.size; i++) {
            Integer id = (Integer) ids.get(i);
            CarouselItem item = addItem(StringDecryptor.decrypt(""), id.intValue());
            SceneNode inner = item.actor;
            // Each actor is given id - 1, so the slot ids are used as one-based.
            inner.actionQueue.setAction(StringDecryptor.decrypt(""), id - 1);
        }
        fireFocusEvent();
    }

    private CarouselItem addItem(String key, int value) {
        SceneNode sceneNode = content.findOrCreateChild(key);
        sceneNode.setSizeLimited(content.getScaleXValue(), content.getScaleX());
        CarouselItem item = new CarouselItem();
        item.actor = sceneNode;
        item.itemId = value;
        items.add(item);
        // Relaying out on every add keeps the whole stack evenly spaced as items arrive.
        layoutItems();
        return item;
    }


    /**
     * Ignored while already running; the accelerating settings apply only after startDelay, and
     * until then state 0 keeps the content still.
     */
    public void start(int targetId, float startDelay) {
        if (running)
            return;
        this.running = true;
        this.targetId = targetId;
        this.state = 0;
        cancelAllTweens();
        content.cancelAllTweens();
        this.addAction(Tweens.delay(startDelay, (Runnable)(() -> {
            this.state = 1; // accelerating
            this.elapsed = 0;
            this.duration = 0.8f;
            this.currentOffset = 0f;
            this.startOffset = 0f;
            this.speed = 8000f;
        })));
    }

    /**
     * Ignored unless running and not already stopping; exiting blocks further calls until
     * snapToTarget clears it.
     */
    public void stop(float delay, int transformIndex) {
        if (!running)
            return;
        if (exiting)
            return;
        phase = 0;
        exiting = true;
        this.addAction(Tweens.delay(delay, (Runnable)(() -> {
            this.state = 3; // decelerating
            this.elapsed = 0f;
            this.currentOffset = 8000f;
            this.startOffset = 8000f;
            this.duration = 0.1f;
            this.speed = -1000f;

            // transformIndex 1 or 2 stretches deceleration from 0.1 s to 0.15 s; any other value
            // keeps 0.1 s.
            if (transformIndex == 1) {
                this.duration = 0.15f;
            } else if (transformIndex == 2) {
                this.duration = 0.15f;
            }
            // The chosen duration is passed along with the dispatched event.
            Debug.dispatch(StringDecryptor.decrypt(""), new Object[]{this.duration});
            stage.soundSystem.play(StringDecryptor.decrypt(""));
        })));
    }
}
