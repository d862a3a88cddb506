package com.bridedex;

import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.ReflectionException;

/**
 * A screen of the stage. Joining the stage with no children, it builds them from
 * the component named like the screen.
 */
public class Screen extends SceneNode {
    public FuiContext app;
    public FuiContext game;
    public SceneNode rootNode;
    public Scheduler timer;

    public Screen() {
        this.app = stage;
        this.game = stage;
        this.rootNode = this;
        this.timer = stage.scheduler;
    }

    @Override
    protected void onLayout() {
        if (children.size == 0) {
            loadLayout(getName());
        }
    }

    @Override
    protected void onInvalidate() {
        onExit();
    }

    /** Removed from the stage. */
    protected void onExit() {
    }

    @Override
    public void act(float dt) {
        update(dt);
    }

    /** Per frame, once registered with fireFocusEvent(). */
    public void update(float dt) {
    }

    /** The application was paused. */
    public void setupResources() {
    }

    /** The application was resumed. */
    public void ensureDrawer() {
    }

    /** Makes a node of the given class and adds it to parent. */
    public <T extends SceneNode> T create(Class<T> type, SceneNode parent) {
        try {
            T node = ClassReflection.newInstance(type);
            parent.addChildNode(node);
            return node;
        } catch (ReflectionException e) {
            throw new FuiException(e.getMessage());
        }
    }
}
