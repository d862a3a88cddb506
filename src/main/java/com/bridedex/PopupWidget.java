/*
 * Base for popup windows that open with an animation over a dimming mask and close on request or
 * on a touch outside a chosen node. show enables the node, runs the opening tweens, makes sure the
 * mask exists and asks the subclass to build its content. hide reverses this: it turns off input
 * for the popup and all its descendants, fades the mask out, and notifies close listeners before
 * calling onHidden. isOpen guards both, so repeated show or hide calls do nothing.
 */
package com.bridedex;

import com.zaldarel.tween.EaseType;
import com.zaldarel.tween.Tweens;
import com.badlogic.gdx.utils.Array;

import unnamed.StringDecryptor;

/**
 * 弹出窗口基类
 */
public abstract class PopupWidget extends SceneNode implements TouchListener {
    protected MaskWidget label;
    protected boolean hasPendingTarget;
    protected boolean isOpen = false;
    private Array<CloseListener> closeListeners;

    private SceneNode pendingTarget;

    public PopupWidget() {
        setEnabled(false);
    }

    private void disableChildren(SceneNode root) {
        // Recurses through the whole subtree, switching off input only on nodes that have an input
        // node.
        for (SceneNode child : root.children) {
            if (child.inputNode != null)
                child.setInputEnabled(false);
            disableChildren(child);
        }
    }

    /**
     * 隐藏弹出窗口时需要添加的效果
     */
    protected void addHideEffects() {
        // All three run over 0.2 seconds, so the popup is removed just as it finishes growing to
        // 1.2 and fading out.
        addAction(Tweens.scaleTo(0.2f, 1.2f, EaseType.CircIn));
        addAction(Tweens.fadeTo(0.2f, 0));
        addAction(Tweens.removeAfter(0.2f));
    }

    /**
     * 当用户点击了弹出窗口外部时隐藏当前窗口
     */
    void hideOnTouchOutside() {
        hide();
    }

    public void hide() {
        if (!isOpen)
            return;

        isOpen = false;

        addHideEffects();
        setInputEnabled(false);
        disableChildren(this);
        hideLabel();

        if (closeListeners != null) {
            for (CloseListener listener : closeListeners) {
                listener.onClose(this);
            }
        }
        onHidden();
    }

    @Override
    public void touchUp(TouchEvent evt) {

    }

    @Override
    public void touchDragged(TouchEvent evt) {

    }

    @Override
    public boolean touchDown(TouchEvent evt) {
        // Acts only when a pending target is set; the touch is reported as handled even when it
        // lands inside.
        if (hasPendingTarget && pendingTarget != null) {
            if (!pendingTarget.hitTest(evt.stageX, evt.stageY)) {
                hideOnTouchOutside();
            }
        }
        return true;
    }

    @Override
    public void touchCancel(TouchEvent evt) {

    }

    protected void ensureLabel() {
        // The mask is created once per opening: hideLabel drops the reference, so the next show
        // builds a new one. It is inserted at child index 0 so it sits behind the content.
        if (label == null) {
            label = new MaskWidget(StringDecryptor.decrypt(""));
            label.setSizeLimited(stage.getWidth(), stage.getHeight());
            label.setMin(0);
            label.setTouchable(true);
            insertChild(label, 0);
            label.addAction(Tweens.fadeTo(0.3f, getLabelScale()));
        }
    }

    public void show() {
        if (isOpen)
            return;

        setEnabled(true);

        isOpen = true;
        addShowEffects();
        addAction(this);
        ensureLabel();
        buildContent();
    }

    /**
     * 弹出窗口的子界面通过该方法构建
     */
    protected abstract void buildContent();

    /**
     * 显示弹出窗口时需要添加的显示效果
     */
    protected void addShowEffects() {
        centerIfAnchored();

        // 先将窗口缩小一点点，就会产生放大的效果，看起来更加动态
        setUniformSize(0.7f);
        setMin(0);
        addAction(Tweens.fadeTo(0.4f, 1));
        addAction(Tweens.scaleTo(0.4f, 1, EaseType.BounceOut));
        // onShowEnd and onShown run only after the 0.4 second opening tweens.
        addAction(Tweens.delay(0.4f, () -> {
            onShowEnd();
            onShown();
        }));
    }

    public void setPendingTarget(SceneNode target) {
        hasPendingTarget = true;
        pendingTarget = target;
    }

    protected abstract void onShowEnd();

    protected void centerIfAnchored() {
        if (parent != null) {
            setPivot(0.5f, 0.5f, true);
            // For example, an 800 by 600 stage places the centered pivot at 400, 300; nothing
            // moves while parent is null.
            Debug.setPosition(this, stage.getWidth() * 0.5f, stage.getHeight() * 0.5f);
        }
    }

    protected void onHidden() {

    }

    protected void onShown() {

    }

    public void addListener(CloseListener listener) {
        // The list is created on first use; adding the same listener twice makes it fire once per
        // entry.
        if (closeListeners == null)
            closeListeners = new Array<>(true, 4, CloseListener.class);
        closeListeners.add(listener);
    }

    @Override
    public void onDispose() {
        super.onDispose();

        if (label != null) {
            label.dispose();
            label = null;
        }
    }

    protected void hideLabel() {
        if (label != null) {
            // The mask fades and removes itself over 0.2 seconds, matching the popup's own hide
            // timing.
            label.addAction(Tweens.fadeTo(0.2f, 0));
            label.addAction(Tweens.removeAfter(0.2f));
            label = null;
        }
    }

    protected float getLabelScale() {
        return 0.8f;
    }

    public interface CloseListener {
        /**
         * 弹出窗口被关闭时触发该方法
         */
        void onClose(PopupWidget popup);
    }

    public void configure(Object[] params) {
    }

    public boolean isBlocking() {
        return false;
    }
}
