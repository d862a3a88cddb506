package unnamed;

import com.bridedex.Debug;
import com.bridedex.SceneNode;
import com.zaldarel.tween.EaseType;
import com.zaldarel.tween.Easing;
import com.zaldarel.tween.Tween;
import com.zaldarel.tween.Tweens;
import com.badlogic.gdx.utils.Array;
import com.telmelio.game.AdManager;

import static com.zaldarel.tween.Tweens.after;
import static com.zaldarel.tween.Tweens.moveTo;
import static com.zaldarel.tween.Tweens.sequence;

public class SlotReel extends SceneNode {
    private float currentSpeed; // current horizontal speed
    private boolean spinning; // whether the reel is currently in any spin state
    private boolean stopping; // whether stop sequence has been requested
    private int targetIndex; // index whose multiplier the reel stops on

    private Runnable onFinished;

    private int state; // 0=idle, 1=accelerating, 2=spinning, 3=decelerating, 4=final align

    private float elapsed; // time spent in the current acceleration or deceleration

    private float itemSpacing=24;

    private float startValue;
    private float duration;
    private float fromValue;

    // geometry
    private float itemHeight;

    private Array<ReelItem> items=new Array<>();

    private static class ReelItem {
        public int index;
        public float x;
        public SceneNode view;
    }

    private float[] multipliers={1,2,3,5,10};
    private String[] labels={StringDecryptor.decrypt(""),StringDecryptor.decrypt(""),StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),StringDecryptor.decrypt("")};
    private SceneNode reelGroup;
    private void rotateItems() {
        ReelItem last = items.peek();
        ReelItem first = items.first();
        items.pop();
        items.insert(0,last); // move last to first
        Debug.setX(last.view,Debug.getX(first.view)-itemHeight-itemSpacing);
        int nextIndex = first.index -1;
        updateItem(last, nextIndex);
    }

    private void addItem() {
        int idx = items.size;

        SceneNode view = reelGroup.findOrCreateChild(StringDecryptor.decrypt(""));

        ReelItem ri = new ReelItem();
        ri.view = view;
        ri.x = getMultiplier(idx);
        ri.index =wrapIndex(idx);
        if(idx==0){
            view.setChildVisible(StringDecryptor.decrypt(""));
        }
        else view.setChildVisible(StringDecryptor.decrypt("") + labels [ri.index]);

        items.add(ri);
        // lay out every item from its place in the reel
        for (int i = 0; i < items.size; i++) {
            ReelItem it = items.get(i);
            it.view.setOriginX((((reelGroup.getScaleXValue() - itemHeight) * 0.5f) + (i * (itemHeight + itemSpacing))));
        }
    }

    private boolean wrapOffscreenItems() {
        boolean wrapped = false;
        // move the last item to the front while it is beyond the right edge
        while (isBeyondEdge(-1)) {
            wrapped = true;
            rotateItems();
        }
        return wrapped;
    }

    private boolean isBeyondEdge(int edge) {
        int idx = edge % items.size;
        if (idx < 0) idx += items.size;
        if (idx >= 0 && idx < items.size) {
            SceneNode it = items.get(idx).view;
            float right = Debug.getX(it) + reelGroup.getOriginX();
            // allow symbols to exit the visible area by itemHeight before wrapping.
            return right > reelGroup.getScaleXValue() + itemHeight + 10;
        }
        return false;
    }

    private void rebuildItems() {
        items.clear();
        reelGroup.clearChildren();

        // create items for each multiplier
        for (int i = 0; i < multipliers.length; i++) {
            addItem();
        }

        // add extra buffer items if needed to ensure smooth wrapping
        while (items.size < 6) addItem();

        // adjust positions so any offscreen items are wrapped into view
        wrapOffscreenItems();

    }

    private int wrapIndex(int i) { int n = multipliers.length; int r = i % n; return r<0? r+n : r; }

    private void advanceSpin(float delta) {
        if (state == 1 || state == 3) {
            elapsed += delta;

            if (elapsed >= duration) {
                elapsed = duration;

                if (state == 1) {
                    state = 2; // acceleration finished, continue with constant spin
                } else state = 4;
            }
            if (state == 1) {
                currentSpeed = (float) (fromValue + startValue * Easing.smooth.apply(elapsed / duration));

            } else {
                currentSpeed = (float) (fromValue + startValue * Easing.bounce.apply(elapsed / duration));
            }
        }

        if (state > 0) reelGroup.translate(currentSpeed * delta, 0);

        // wrap any items that went beyond the right edge back to the left
        if(wrapOffscreenItems()) {
            if(getTween(StringDecryptor.decrypt(""))==null) {
                Tween t=after(0.15f,()->{
                    ((AdManager)stage).vibrate(15);
                });
                addTween(t);
                t.setTag(StringDecryptor.decrypt(""));
            }
        }


        if (state == 4) {
            ReelItem target = items.get(1);
            if (target.x == getMultiplier(targetIndex)) {

                //snap to target
                float settleX = (reelGroup.getScaleXValue() - itemHeight) * 0.5f-target.view.getOriginX();
                state = 0; // settled

                Debug.log(StringDecryptor.decrypt(""), settleX, reelGroup.getOriginX());

                reelGroup.cancelAllTweens();

                final float sx=settleX;
                reelGroup.addTween(sequence(

                    Tweens.moveTo(0.6f,50+ sx, 0,EaseType.QuadOut),
                    Tweens.moveTo(0.15f, sx-25, 0),
                    Tweens.moveTo(0.15f, sx, 0)
                ));
                this.addTween(after(0.7f,()->{
                    stage.soundPlayer.play(StringDecryptor.decrypt(""));
                }));
                this.addTween(after(0.85f,()->{
                    ((AdManager)stage).vibrate(50);
                }));

                this.addTween(after(1f,()->{
                    spinning = false;
                    stopping = false;
                    if (onFinished != null)
                        onFinished.run();
                }));


            }
        }
    }

    // begin stop sequence which decelerates the reel until the target multiplier settles.
    public void beginStopping() {
        if (!spinning) return; // nothing to stop
        if (stopping) return; // already stopping
        state = 3;
        stopping = true;
        elapsed = 0f;
        duration=1;
        currentSpeed=5000;
        fromValue=5000;
        startValue=-2000;
    }

    // public API
    public float getMultiplier(int index) {
        int idx = wrapIndex(index);
        return multipliers[idx];
    }

    @Override
    public void act(float dt) {
        super.act(dt);
        for(int t=0;t<5;t++) {
            float delta=dt*0.2f;
            advanceSpin(delta);
        }
    }

    public void setLabels(String[] labels) {
        this.labels = labels;
        this.multipliers = new float[labels.length];
        for (int i = 0; i < labels.length; i++) {
            this.multipliers[i] = Float.parseFloat(labels[i]);
        }
        rebuildItems();
    }

    public void spinTo(final int targetIndex, final float prepare) {

        if (spinning) {
            return;
        }
        if (stopping) {
            return;
        }

        // start spinning after the given delay and accelerate
        spinning = true;
        this.targetIndex = targetIndex;
        state=0;
        cancelAllTweens();

        reelGroup.cancelAllTweens();
        addTween(after( prepare,()-> {
            if (stopping) return; // already decelerating from a stop requested during the delay
            state=1;
            elapsed=0;
            duration=1;
            currentSpeed=0;
            fromValue=0;
            startValue=5000;

        }));

    }

    public void setOnFinished(Runnable onFinished) {
        this.onFinished = onFinished;
    }

    @Override
    protected void onLayout(){
        super.onLayout();
        reelGroup = findByPath(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        int count=reelGroup.getChildCount();
        for (int i=0;i<count;i++){
            SceneNode node=reelGroup.findByPath(StringDecryptor.decrypt("")+i);
            ReelItem it =new ReelItem();
            it.view=node;
            items.add(it);
        }
        itemHeight = items.first().view.getScaleXValue();
        // gap between the laid-out items, only logged
        float width =Debug.getRight(items.peek().view)-Debug.getX(items.first().view);
        width=width-itemHeight*items.size;
        width=width/(items.size-1);
        if(Debug.enabled)
        Debug.log(StringDecryptor.decrypt(""),StringDecryptor.decrypt("")+width);



        rebuildItems();
        this.fireFocusEvent();



    }

    // update a ReelItem to represent a specific multiplier index
    private void updateItem(ReelItem item, int newIndex) {
        int idx = wrapIndex(newIndex);
        item.index = idx;
        item.x = getMultiplier(newIndex);
        item.view.setChildVisible(StringDecryptor.decrypt("")+labels[item.index]);
    }


}
