/*
 * A screen-sized node that takes the game context from the stage. It loads its layout by name the
 * first time it lays out with no children, and runs its setup hooks in a fixed order on start. The
 * per-frame act forwards to update.
 */
package com.telmelio.game;

import com.bridedex.SceneNode;

/**
 * 弹窗基类（BaseScreen 即此类）。
 * 加到场景后依次调用 onShow（createBackground、playShowAnimation）、onCreate、bindListeners，
 * 入场动画结束时 onShowFinished；每帧 update；返回键 onBackPressed；close() 先 onClosed 再移除。
 */
public class BaseScene extends SceneNode {
    public GameContext gameContext;
    public SceneNode rootNode;
    protected SceneNode background;

    public BaseScene() {
        // Casts the stage to AdManager, so a BaseScene can only be built once the stage exists and
        // is an AdManager.
        gameContext = ((AdManager) stage).gameContext;
        rootNode = stage;
        setSizeLimited(stage.getScaleXValue(), stage.getScaleX());
    }

    /** 打开弹窗时传入的参数 */
    public void setArgs(Object[] args) {
    }

    /** 布局按名称从 UI 包加载 */
    public void setSceneName(String name) {
        setName(name);
    }

    @Override
    protected void onLayout() {
        // Keeps the layout from loading twice if onLayout runs again.
        if (children.size == 0) {
            loadLayout(getName());
        }
    }

    @Override
    protected void onStart() {
        fireFocusEvent();
        onShow();
        onCreate();
        bindListeners();
    }

    /** 显示：背景和入场动画 */
    protected void onShow() {
        createBackground();
        playShowAnimation();
    }

    protected void createBackground() {
    }

    protected void playShowAnimation() {
        // With no animation, the default reports the show as finished at once.
        onShowFinished();
    }

    protected void onShowFinished() {
    }

    /** 入场动画结束：停在完全显示的样子（不透明、原大小） */
    protected void completeShow() {
        setAlpha(1f);
        setUniformSize(1f);
    }

    protected void onCreate() {
    }

    protected void bindListeners() {
    }

    @Override
    public void act(float dt) {
        update(dt);
    }

    public void update(float delta) {
    }

    /** 返回键：默认关闭弹窗 */
    public boolean onBackPressed() {
        close();
        return true;
    }

    public void close() {
        onClosed();
        dispose();
    }

    protected void onClosed() {
    }
}
