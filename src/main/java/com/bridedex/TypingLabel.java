/*
 * A scene node that also runs as an action through start, act and reset. start refuses while a
 * previous delay is pending or any gate fails, then plays a sound and applies mode and kind
 * effects. When animated, start also installs a repeating tween that fires the finish listeners on
 * each step. act and reset adjust the transform value and this node's action queue; act also
 * writes a slot of the parent's queue. setupBehavior finds child nodes and reads mode, sound,
 * target and kind; applyConfig adds animation, queue target, text and sound. handleFocus resolves
 * text from a data node into the child label.
 */
package com.bridedex;

import com.zaldarel.tween.Tween;
import com.zaldarel.tween.Tweens;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.SnapshotArray;

import unnamed.StringDecryptor;

public class TypingLabel extends SceneNode implements Action {
    private String text;
    FuiContext.TreeNode dataSource;
    public Label label;
    public SceneNode parent2;
    private float delay;
    private float delayRemaining;

    // Notifies every registered finish listener.
    void fireFinish() {
        if (finishListeners != null) {
            // begin() gives a snapshot, so listeners may add or remove entries while the loop
            // runs; size is read once, so listeners added during the loop are not called this
            // time.
            final FinishListener[] begin = finishListeners.begin();
            final int size = finishListeners.size;
            for (int i = 0; i < size; ++i) {
                begin[i].onFinish(this);
            }
            // a listener may have disposed this node in the meantime
            if (finishListeners != null) {
                // end() releases the snapshot taken by begin().
                finishListeners.end();
            }
        }
    }

    @Override
    public void act(final TouchEvent t) {
        // Mode 2 resets the transform value to 1 here, while start applies the configured
        // targetValue instead.
        if (mode == 2) {
            setTargetValue(1.0f);
        } else if (mode == 1) {
            for (int i = 0; i < children.size; i++) {
                children.items[i].findChild(StringDecryptor.decrypt(""));
            }
        }
        // Kind 0 always writes one queue entry; kind 1 reads an entry and rewrites it only when it
        // equals one of two compared values.
        if (kind == 0) {
            if (actionQueue != null && actionQueue.listeners != null) {
                actionQueue.set(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        } else if (kind == 1) {
            if (actionQueue != null && actionQueue.listeners != null) {
                final String s = actionQueue.get(StringDecryptor.decrypt(""));
                if (s.equals(StringDecryptor.decrypt(""))) {
                    actionQueue.set(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                } else if (s.equals(StringDecryptor.decrypt(""))) {
                    actionQueue.set(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
            }
        }
        // Both fields start at -1, so the parent slot is written only after applyConfig supplied
        // both. Kind 1 writes 1 or 0 from a string comparison; any other kind writes targetNumber,
        // e.g. targetIndex 3 and targetNumber 7 put 7 into slot 3.
        if (targetNumber != -1 && targetIndex != -1 && parent != null && parent.actionQueue != null) {
            if (kind == 1) {
                final String s2 = actionQueue.get(StringDecryptor.decrypt(""));
                parent.actionQueue.set(targetIndex, s2.equals(StringDecryptor.decrypt("")) ? 1 : 0);
            } else {
                parent.actionQueue.set(targetIndex, targetNumber);
            }
        }
        // Counts act calls; read back through getUpdateCount.
        ++updateCount;
        // When animated, act cancels the repeating tween from start instead of notifying;
        // otherwise the finish listeners fire once here.
        if (animated) {
            if (pendingTween != null) {
                this.removeAction(pendingTween);
                pendingTween = null;
            }
        } else {
            if (finishListeners != null) {
                final FinishListener[] begin = finishListeners.begin();
                final int size = finishListeners.size;
                for (int n = 0; n < size; ++n) {
                    begin[n].onFinish(this);
                }
            }
            // a listener may have disposed this node in the meantime
            if (finishListeners != null) {
                finishListeners.end();
            }
        }
    }

    /**
     * Slot in the parent's action queue that act writes and the kind 2 listener compares against.
     */
    private int targetIndex;
    /**
     * Value written into that slot, or compared with incoming values for kind 2.
     */
    private int targetNumber;
    /**
     * Selects queue behaviour: 0, 1 and 2 are handled differently in act, start, reset and
     * onAdded.
     */
    private int kind;
    private String sound;
    private int mode;
    private int updateCount;
    private float duration;

    /**
     * Turned on by applyConfig only when the props entry exists.
     */
    private boolean animated;
    private Tween pendingTween;
    private SnapshotArray<Gate> gates;
    /**
     * Created lazily by addFinishListener and set to null in onDispose.
     */
    private SnapshotArray<FinishListener> finishListeners;
    /**
     * Set to 1 by start and incremented on each repeat of the tween.
     */
    private int step;
    /**
     * Kept so onDispose can remove the listener that onAdded registered.
     */
    private ActionQueue.Listener registeredListener;
    /**
     * Only a real change marks the transform dirty and bumps its revision, so setting the same
     * value twice leaves the revision unchanged.
     */
    void setTargetValue(final float value) {
        if (this.transform.value != value) {
            this.transform.value = value;
            this.transform.dirty = 1;
            ++transform.revision;
        }
    }

    @Override
    public String getNameOrNull() {
        // Delegates to the child found by name in setupBehavior; null when there is none.
        return (parent2 != null) ? parent2.getNameOrNull() : null;
    }

    /**
     * -1 marks targetIndex and targetNumber as unset, which disables the parent slot write in act.
     */
    public TypingLabel() {
        this.targetIndex = -1;
        this.targetNumber = -1;
        this.kind = 0;
        this.animated = false;
        this.duration = 0.3f;
        this.step = 0;
    }

    @Override
    public boolean start(final TouchEvent t) {
        // With delay 0.5, start sets delayRemaining to 0.5 and a later start returns false until
        // the delay tween's callback zeroes it. The delay is armed before the gates are checked,
        // so a start rejected by a gate also blocks later starts.
        if (this.delay > 0.0f && this.delayRemaining > 0.0f) {
            return false;
        }
        this.delayRemaining = this.delay;
        if (this.delay > 0.0f) {
            this.addAction(Tweens.delay(this.delay, () -> this.delayRemaining = 0.0f));
        }
        // Every gate must pass; the first false result stops the loop and start returns false
        // after releasing the snapshot.
        if (this.gates != null) {
            final Gate[] begin = this.gates.begin();
            final int size = this.gates.size;
            boolean b = true;
            for (int i = 0; i < size; ++i) {
                if (!begin[i].check(this, t)) {
                    b = false;
                    break;
                }
            }
            this.gates.end();
            if (!b) {
                return false;
            }
        }
        // The sound plays only once the delay and all gates have passed.
        if (this.sound != null && !this.sound.isEmpty()) {
            stage.soundSystem.play(this.sound);
        }
        // Mode 2 applies the targetValue read in setupBehavior.
        if (mode == 2) {
            this.setTargetValue(targetValue);
        } else if (mode == 1) {
            for (int i = 0; i < children.size; ++i) {
                children.items[i].findChild(StringDecryptor.decrypt(""));
            }
        }
        // Kinds 1 and 2 skip this write; kind 2 reacts to the parent's queue through the listener
        // set up in onAdded.
        if (kind != 1 && kind != 2) {
            if (actionQueue != null && actionQueue.listeners != null) {
                actionQueue.set(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        }
        // Any earlier tween is removed first so only one repeats; listeners fire at once for step
        // 1, then again on each repeat.
        if (animated) {
            if (this.pendingTween != null) {
                this.removeAction(this.pendingTween);
                this.pendingTween = null;
            }
            this.step = 1;
            this.fireFinish();
            // repeats forever, firing the finish listeners on every step
            final Tween call = Tweens.call(() -> {
                ++this.step;
                // Checking pendingTween stops notifications once act, reset or setInputEnabled has
                // cleared it; the callback also sets the duration to 0.1.
                if (this.animated && this.pendingTween != null) {
                    this.pendingTween.setDuration(0.1f);
                    this.fireFinish();
                }
            });
            this.addAction(call);
            call.setDuration(this.duration);
            call.setRepeat(-1);
            // Stored so act, reset, setInputEnabled and a later start can remove it.
            this.pendingTween = call;
        }
        return true;
    }

    public void setDelay(float delay) { this.delay = delay; }


    public String getLabelId() {
        // Returns the label's current text, or null without a label.
        return (label != null) ? label.getText() : null;
    }

    @Override
    public void setDebugName(final String s) {
        // A null name is ignored, as is a missing child.
        if (parent2 != null && s != null) {
            parent2.setDebugName(s);
        }
    }

    public int getUpdateCount() {
        return this.updateCount;
    }

    @Override
    public void reset(final TouchEvent t) {
        // Mirrors act's mode handling and kind 0 write, but leaves the parent slot and listeners
        // alone and always cancels the pending tween.
        if (mode == 2) {
            this.setTargetValue(1.0f);
        } else if (mode == 1) {
            for (int i = 0; i < children.size; ++i) {
                children.items[i].findChild(StringDecryptor.decrypt(""));
            }
        }
        if (kind == 0 && actionQueue != null && actionQueue.listeners != null) {
            actionQueue.set(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        if (this.pendingTween != null) {
            this.removeAction(this.pendingTween);
            this.pendingTween = null;
        }
    }
    @Override
    public void onAdded(SceneNode parent) {
        // Only kind 2 nodes listen to the parent's queue; each event whose index equals
        // targetIndex writes one of two entries, depending on whether its value equals
        // targetNumber.
        if (this.kind == 2 && parent.actionQueue != null && parent.actionQueue.listeners != null) {
            final ActionQueue.Listener addListener = (source, key, b, index, s, i) -> {
                if (b == this.targetIndex && actionQueue != null && actionQueue.listeners != null) {
                    if (this.targetNumber == s) {
                        actionQueue.set(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    } else {
                        actionQueue.set(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    }
                }
            };
            parent.actionQueue.addListener(addListener);
            this.registeredListener = addListener;
        }
    }

    @Override
    public boolean handleFocus(FuiContext.TreeNode input, boolean b) {
        // A null input reuses the last data source; a new input is stored and refresh runs before
        // resolution. Returns false when there is no source, no label, or unresolved text.
        if (input == null) {
            input = this.dataSource;
        } else {
            this.dataSource = input;
            this.refresh();
        }
        if (input == null || label == null) {
            return false;
        }
        final String resolveText = this.resolveText(input, this.text);
        if (resolveText == null) {
            return false;
        }
        // Only when the input's id is 0 does the resolved text replace the stored text and the
        // label's rawText, so later calls resolve from it.
        if (input.id == 0) {
            this.label.rawText = resolveText;
            this.text = resolveText;
        }
        // The style is reloaded and cached text cleared before applying; the variables path is
        // used when the label has variables.
        this.label.loadStyle(stage.getDefaultStyleName());
        this.label.text = null;
        if (this.label.hasVariables && this.label.variables != null) {
            this.label.applyVariables();
        } else {
            this.label.applyText(resolveText);
        }
        return true;
    }

    @Override
    public void onUpdate(final TouchEvent t) {
    }

    @Override
    public void setInputEnabled(final boolean inputEnabled) {
        super.setInputEnabled(inputEnabled);
        // Disabling input cancels the repeating tween; enabling does not restart it.
        if (!inputEnabled && this.pendingTween != null) {
            this.removeAction(this.pendingTween);
            this.pendingTween = null;
        }
    }

    @Override
    protected void onDispose() {
        // Removes the parent queue listener registered in onAdded.
        if (this.registeredListener != null) {
            if (parent.actionQueue != null && parent.actionQueue.listeners != null) {
                parent.actionQueue.removeListener(this.registeredListener);
            }
            this.registeredListener = null;
        }
        super.onDispose();
        this.finishListeners = null;
    }

    @Override
    public void setChildVisible(final String text) {
        // With a data source, the new text also becomes the stored text and is re-resolved through
        // handleFocus with the same source.
        if (label != null) {
            label.setText(text);
            if (this.dataSource != null) {
                this.text = text;
                this.label.rawText = text;
                this.handleFocus(this.dataSource, false);
            }
        }
    }

    @Override
    public void applyConfig(final WidgetData s) {
        super.applyConfig(s);
        if (s.props != null) {
            // When the entry exists, animation turns on and its float sets the repeat duration;
            // otherwise the 0.3 default stays and animation stays off.
            final JsonValue value = s.props.map.get(StringDecryptor.decrypt(""));
            if (value != null) {
                this.animated = true;
                this.duration = value.asFloat();
            }
        }
        // Without a base config only the props take effect.
        if (s.base == null) {
            return;
        }
        final AppConfig appConfig = (AppConfig)s.base;
        this.targetIndex = appConfig.targetIndex;
        this.targetNumber = appConfig.targetNumber;
        final String text = appConfig.text;
        if (text != null) {
            this.text = text;
            this.setChildVisible(text);
        }
        final String debugName = appConfig.debugName;
        if (debugName != null) {
            this.setDebugName(debugName);
        }
        // A fontScale of 0 or below leaves the label's scale unchanged.
        if (this.label != null && appConfig.fontScale > 0) {
            this.label.setFontScale(appConfig.fontScale);
        }
        if (appConfig.clearText) {
            this.actionQueue.set(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        // A null sound keeps the sound read in setupBehavior.
        if (appConfig.sound != null) {
            this.sound = appConfig.sound;
        }
    }

    @Override
    public void setupBehavior(final FontRecord sz) {
        super.setupBehavior(sz);
        // Children are looked up by name; a missing name leaves label or parent2 unchanged.
        if (this.childrenByName != null) {
            if (this.childrenByName.containsKey(StringDecryptor.decrypt(""))) {
                this.label = (Label)this.childrenByName.get(StringDecryptor.decrypt(""));
            }
            if (this.childrenByName.containsKey(StringDecryptor.decrypt(""))) {
                this.parent2 = this.childrenByName.get(StringDecryptor.decrypt(""));
            }
        }
        final LevelData.Config config = (LevelData.Config)sz.info.config;
        if (config != null) {
            this.mode = config.mode;
            this.sound = config.sound;
            this.targetValue = config.target;
            this.kind = config.kind;
        }
        this.getActionQueue(this, true);
    }

    public FinishListener addFinishListener(final FinishListener listener) {
        // Ordered array with initial capacity 4, typed so begin() returns a FinishListener array.
        if (this.finishListeners == null) {
            this.finishListeners = new SnapshotArray<>(true, 4, FinishListener.class);
        }
        this.finishListeners.add(listener);
        return listener;
    }

    /**
     * Registers the listener and sets the delay that start uses.
     */
    public FinishListener addFinishListener(final FinishListener listener, final float delay) {
        this.addFinishListener(listener);
        this.setDelay(delay);
        return listener;
    }

    private float targetValue;

    // Clicks are reported through addListener too, so FinishListener is also a SceneNode.Listener.
    @Override
    public Listener addListener(Listener listener) {
        // Returns the wrapper FinishListener, not the listener passed in.
        return addFinishListener(listener::onEvent);
    }

    /**
     * The default onEvent casts the node, so it must receive a TypingLabel.
     */
    public interface FinishListener extends Listener {
        void onFinish(TypingLabel p0);

        default void onEvent(SceneNode node) {
            onFinish((TypingLabel) node);
        }
    }

    /**
     * start proceeds only when every registered gate returns true.
     */
    public interface Gate {
        boolean check(TypingLabel p0, TouchEvent p1);
    }
}
