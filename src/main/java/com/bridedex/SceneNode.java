/*
 * A node in a drawable UI tree: each node owns an ordered child array, a LayoutInfo transform and
 * alpha and color state, and hands tween, input and event work to the FuiContext it captures when
 * constructed. Each frame updateColor walks the active tree top-down, combining every transform
 * with its parent's, multiplying alpha, repacking the color and re-sorting children by zIndex when
 * marked. draw then walks it again, drawing a node's own content through onDraw and then its
 * active children, possibly through a stencil mask or a scissor rectangle, or skipping a subtree
 * outside the view. Children are attached by addChildNode, insertChild or moveTo, or built from
 * package data by setupBehavior, which also fills the name table that findByPath walks. dispose
 * tears down a whole subtree depth-first and detaches it from the stage's services.
 */
package com.bridedex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.LongMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.zaldarel.tween.Tween;
import com.zaldarel.tween.TweenManager;

import java.util.Comparator;

import unnamed.StringDecryptor;

/**
 * Base node of the UI tree.
 * Holds its children, layout transform, listeners, tweens and drawing
 * state; layout and drawing walk the tree depth-first.
 */
public class SceneNode {

    /**
     * Orders children by ascending zIndex; draw walks children in array order, so after
     * updateColor sorts with this, higher zIndex children are drawn later, on top of lower ones.
     */
    public static final Comparator<SceneNode> DEPTH_COMPARATOR = (a, b) -> a.zIndex - b.zIndex;

    /**
     * One scratch rectangle shared by every node; its contents are only meaningful inside a single
     * draw call's culling check.
     */
    static Rectangle tmpBounds = new Rectangle();

    /**
     * markDirty sets 1 and clearDirty sets 0; the constructor starts it at 1, and nothing else in
     * this class reads it.
     */
    public int dirty;
    public boolean visible;
    public boolean enabled;
    /**
     * Copied from transform.alpha each time updateStateCache runs.
     */
    protected int lastAlpha;
    /**
     * Ordered array; its order is the draw order and is rewritten by the zIndex sort in
     * updateColor.
     */
    protected Array<SceneNode> children;
    protected String name;
    /**
     * Cached by loadDrawable and reused while its key matches the requested name.
     */
    public ShaderEntry drawable;
    /**
     * Set only when loadDrawable is called with chunked true.
     */
    protected ShaderEntry lastDrawable;
    /**
     * Held as 0xRRGGBB with no alpha byte; updateColor adds the alpha when it builds packedColor.
     */
    protected int color;
    /** Mask node; when active, children are drawn through a stencil made from it. */
    protected SceneNode root;
    /**
     * Holds the position (x, y), size (width, height), the pair named scaleX/scaleY, pivot,
     * rotation, skew and the matrix used for hit tests and drawing; every setter here bumps its
     * version only when a value really changes.
     */
    public LayoutInfo transform;
    /**
     * When non-null, the stage's inputRouter knows this node: zIndex and parent changes mark the
     * router dirty, and dispose flushes the node from it.
     */
    protected TouchEvent inputNode;
    /**
     * Created lazily by fireFocusEvent and registered in eventPool; reused once its free flag is
     * set.
     */
    protected NodeEvent focusEvent;
    /**
     * The stage animator, copied at construction; null when no FuiContext existed then.
     */
    public Timeline eventPool;
    /**
     * Created by setupActions when the component carries level data; its listener hears about size
     * changes.
     */
    public ActionQueue actionQueue;
    private Array<SizeListener> sizeListeners;
    /**
     * Same lifecycle as focusEvent but registered on stage.overlay.
     */
    private NodeEvent pendingEvent;
    /**
     * Registered with the stage by setFullScreen and removed by setFullScreen(false) or dispose.
     */
    private SizeListener fullScreenListener;
    /**
     * Each listener here gets onEvent once, when the node is disposed.
     */
    private Array<Listener> listeners;
    private Array<TransformListener> transformListeners;
    /** Own alpha, clamped to [0, 1]. */
    protected float ownAlpha;
    /** Alpha multiplied with the parent's combined alpha. */
    protected float combinedAlpha;
    /**
     * originX/originY and positionX/positionY only record what readFrom took from WidgetData;
     * later setters do not update them.
     */
    public float originX;
    public float originY;
    public float positionX;
    public float positionY;
    /**
     * Upper caps for width and height in setScaleX, setScaleY and setScale; zero or a negative
     * value turns the cap off.
     */
    float maxWidth;
    float maxHeight;
    protected int zIndex;
    /**
     * Starts at -1 (all bits set) and is rebuilt by updateColor whenever alpha or color changed.
     */
    protected int packedColor;
    /**
     * Set when a child with a nonzero zIndex is added or a child's zIndex changes; updateColor
     * sorts once and clears it.
     */
    protected boolean sortDirty;
    protected boolean colorDirty;
    /**
     * Selects which side of the mask children appear on in drawWithStencil.
     */
    protected boolean stencilInverted;
    protected boolean focused;
    /**
     * Set true by layoutChildren once the subtree has been laid out; while true, newly added
     * children are laid out at once, and layoutIfNeeded clears it and calls onInvalidate.
     */
    private boolean needsLayout;
    /**
     * Turns on the view-bounds culling test at the top of draw; nothing in this class sets it.
     */
    private boolean clipped;

    public SceneNode parent;
    /**
     * Filled by setupBehavior and cleared by dispose; null otherwise, which makes findByPath and
     * setChildVisible stop.
     */
    public ObjectMap<String, SceneNode> childrenByName;
    /**
     * Allocated on the first putUserData.
     */
    protected ObjectMap<String, Object> userData;
    /**
     * dispose asks tweenManager to drop this node's tweens only when this map is non-null.
     */
    public LongMap<Tween> tweens = null;
    public TweenManager tweenManager = null;
    /**
     * Created on the first setClip; its clipFlag selects the scissor path in draw.
     */
    ClipSettings clip;
    protected int align;
    public boolean disposed;
    /**
     * FuiContext.instance at construction and null after dispose, so any method that reaches the
     * stage must not run on a disposed node.
     */
    public FuiContext stage;

    /**
     * When FuiContext.instance is null here, tweenManager and eventPool stay null, so tween and
     * focus-event methods need a node created after the context exists. dirty, colorDirty and
     * sortDirty start set so the first updateColor repacks and sorts.
     */
    public SceneNode() {
        this.children = new Array<SceneNode>(true, 0, SceneNode.class);
        this.transform = new LayoutInfo();
        this.actionQueue = null;
        this.inputNode = null;
        this.focusEvent = null;
        this.color = 0xFFFFFF;
        this.dirty = 1;
        this.visible = true;
        this.enabled = true;
        this.zIndex = 0;
        this.ownAlpha = 1.0f;
        this.combinedAlpha = 1.0f;
        this.originX = 0f;
        this.originY = 0f;
        this.positionX = 0f;
        this.positionY = 0f;
        this.lastAlpha = 0;
        this.packedColor = -1;
        this.colorDirty = true;
        this.sortDirty = true;
        this.stencilInverted = false;
        this.focused = false;
        this.needsLayout = false;
        this.disposed = false;
        this.clipped = false;
        this.stage = FuiContext.instance;
        if (stage != null) {
            this.tweenManager = stage.tweenManager;
            this.eventPool = stage.animator;
        }
    }

    /**
     * Reached from translate, setOriginX, setOriginY and setPositionXY, that is only from changes
     * to transform.x and transform.y; size, rotation, skew and the scaleX/scaleY pair never notify
     * here.
     */
    public void notifyTransformChanged() {
        if (transformListeners == null) return;
        for (int i = 0; i < transformListeners.size; i++) {
            transformListeners.items[i].onTransformChanged(this);
        }
    }

    /**
     * Fired after width or height changes. It re-sets clip.clipEnabled, which the scissor path in
     * draw clears after each pass, then tells the action queue's listener, then each size listener
     * in the order they were added.
     */
    protected void notifySizeChanged() {
        if (clip != null) {
            clip.clipEnabled = true;
        }
        if (actionQueue != null && actionQueue.listener != null) {
            actionQueue.listener.onNodeChanged(this);
        }
        if (sizeListeners == null) return;
        for (int i = 0; i < sizeListeners.size; i++) {
            sizeListeners.items[i].onSizeChanged(this);
        }
    }

    /**
     * Finds the child by identity and returns null when it is absent or there are no children. Any
     * pending invalidation in the child's subtree is flushed before it is detached, and its
     * transform.parentIndex is reset to -1; the child is not disposed.
     */
    protected SceneNode removeChild(SceneNode child) {
        if (children.size == 0) return null;
        int idx = children.indexOf(child, false);
        if (idx == -1) return null;
        child.layoutIfNeeded();
        child.parent = null;
        if (child.transform != null) child.transform.parentIndex = -1;
        children.removeIndex(idx);
        return child;
    }

    /**
     * First pass draws only the mask node with color writes off, so just the stencil changes: the
     * normal case clears to 0 and writes 1 where the mask draws, the inverted case clears to 1 and
     * writes 0 there. Second pass freezes the stencil and keeps only pixels equal to 1, so
     * children show inside the mask, or outside it when inverted. Each flush is needed so batched
     * geometry is drawn under the GL state it was queued for. This node's own onDraw is not called
     * on this path.
     */
    protected void drawWithStencil(ShaderPipeline shader) {
        shader.flush();
        Gdx.gl.glEnable(GL20.GL_STENCIL_TEST);
        Gdx.gl.glColorMask(false, false, false, false);
        Gdx.gl.glStencilMask(0xFF);
        if (stencilInverted) {
            Gdx.gl.glClearStencil(1);
            Gdx.gl.glClear(GL20.GL_STENCIL_BUFFER_BIT);
            Gdx.gl.glStencilFunc(GL20.GL_ALWAYS, 0, 0xFF);
            Gdx.gl.glStencilOp(GL20.GL_KEEP, GL20.GL_KEEP, GL20.GL_REPLACE);
        } else {
            Gdx.gl.glClearStencil(0);
            Gdx.gl.glClear(GL20.GL_STENCIL_BUFFER_BIT);
            Gdx.gl.glStencilFunc(GL20.GL_ALWAYS, 1, 0xFF);
            Gdx.gl.glStencilOp(GL20.GL_KEEP, GL20.GL_KEEP, GL20.GL_REPLACE);
        }
        // The mask node draws its whole subtree into the stencil.
        root.draw(shader);
        shader.flush();
        Gdx.gl.glStencilMask(0x00);
        Gdx.gl.glStencilFunc(GL20.GL_EQUAL, 1, 0xFF);
        Gdx.gl.glStencilOp(GL20.GL_KEEP, GL20.GL_KEEP, GL20.GL_KEEP);
        Gdx.gl.glColorMask(true, true, true, true);
        SceneNode[] arr = children.items;
        for (int i = 0; i < children.size; i++) {
            SceneNode ch = arr[i];
            // The mask node is itself a child, so it is skipped here to keep it from also
            // appearing in color.
            if (ch.isActive() && ch != root) {
                ch.draw(shader);
            }
        }
        shader.flush();
        Gdx.gl.glDisable(GL20.GL_STENCIL_TEST);
    }

    /**
     * Looks only at this node's own flags; isActiveInHierarchy also checks the ancestors.
     */
    public boolean isActive() {
        return enabled && visible;
    }

    public boolean isActiveInHierarchy() {
        if (!isActive()) return false;
        SceneNode p = parent;
        while (p != null) {
            if (!p.isActive()) return false;
            p = p.parent;
        }
        return true;
    }

    /**
     * Visits only nodes whose flag is set and stops at any node whose flag is clear. Children are
     * invalidated before this node's onInvalidate runs, and the flag is cleared first, so each
     * node is invalidated once per layout.
     */
    private void layoutIfNeeded() {
        if (needsLayout) {
            needsLayout = false;
            if (children.size > 0) {
                for (int i = 0; i < children.size; i++) {
                    children.items[i].layoutIfNeeded();
                }
            }
            onInvalidate();
        }
    }

    /**
     * Throws FuiException when the child already has a parent; moveTo detaches first. idx follows
     * Array.insert, from 0 to size. The insertion position holds only until the next zIndex sort,
     * which is requested here only for a nonzero zIndex. When this node has already been laid out,
     * the new child's subtree is laid out at once.
     */
    public SceneNode insertChild(SceneNode child, int idx) {
        if (child.parent != null) {
            throw new FuiException(StringDecryptor.decrypt(""));
        }
        children.insert(idx, child);
        if (child.zIndex != 0) {
            sortDirty = true;
        }
        child.parent = this;
        child.onAdded(this);
        if (needsLayout) {
            child.layoutChildren();
        }
        return child;
    }

    /**
     * False when the node has no inputNode.
     */
    public boolean isDisabledInput() {
        return inputNode != null && inputNode.disabled;
    }

    /** Kills this node's tweens of that name; true when there was one. */
    public boolean hasTween(String name) {
        return tweenManager.killByName(this, name);
    }

    /**
     * First call creates and registers the event. Later calls re-register it only when its free
     * flag is set, resetting target and payload. While it is still registered nothing happens, so
     * repeated calls never add it twice. Needs a non-null eventPool.
     */
    public void fireFocusEvent() {
        if (focusEvent == null) {
            focusEvent = new NodeEvent();
            focusEvent.node = this;
            eventPool.addEvent(focusEvent);
        } else if (focusEvent.free) {
            focusEvent.node = this;
            focusEvent.free = false;
            focusEvent.target = null;
            focusEvent.payload = null;
            eventPool.addEvent(focusEvent);
        }
    }

    /**
     * Drops the event object entirely, so the next fireFocusEvent allocates and registers a new
     * one.
     */
    public void releaseFocusEvent() {
        if (focusEvent != null) {
            eventPool.removeEvent(focusEvent);
            focusEvent = null;
        }
    }

    /**
     * Same reuse rule as fireFocusEvent, but on stage.overlay; only dispose unregisters it.
     */
    public void postPendingEvent() {
        if (pendingEvent == null) {
            pendingEvent = new NodeEvent();
            pendingEvent.node = this;
            stage.overlay.addEvent(pendingEvent);
        } else if (pendingEvent.free) {
            pendingEvent.node = this;
            pendingEvent.free = false;
            pendingEvent.target = null;
            pendingEvent.payload = null;
            stage.overlay.addEvent(pendingEvent);
        }
    }

    /**
     * Differs from cancelTweens only in calling removeByKind with -1 instead of removeAll.
     */
    public void cancelAllTweens() {
        tweenManager.removeByKind(this, -1);
    }

    public void cancelTweens() {
        tweenManager.removeAll(this);
    }

    /** Removes the tween when this node runs it. */
    public void registerTween(Tween tween) {
        tweenManager.removeIfOwnedBy(this, tween);
    }

    /**
     * Returns its argument so calls can be chained.
     */
    public Tween addTween(Tween tween) {
        tweenManager.add(tween, this);
        return tween;
    }

    public Tween getTween(String name) {
        return tweenManager.find(this, name);
    }

    /**
     * Brings the ancestor transforms up to date first so the matrix is current, then maps the
     * point with matrix.toLocal into a new Vector2, the same conversion stageToLocal and
     * parentToLocal apply.
     */
    public Vector2 localToStage(float localX, float localY) {
        updateParentChain();
        Vector2 result = new Vector2();
        transform.matrix.toLocal(localX, localY, result);
        return result;
    }

    /**
     * from.localToParent scales fromX and fromY by from's width and height, so they are fractions
     * of from's size: (0.5, 0.5) is from's center. That point is then mapped into this node's
     * space and written back into the same Vector2.
     */
    public Vector2 stageToLocal(SceneNode from, float fromX, float fromY) {
        updateParentChain();
        Vector2 stagePoint = from.localToParent(fromX, fromY);
        transform.matrix.toLocal(stagePoint.x, stagePoint.y, stagePoint);
        return stagePoint;
    }

    /**
     * Does not search children: it returns the cached or newly loaded ShaderEntry for that name
     * through loadDrawable.
     */
    public ShaderEntry findChild(String name) {
        return loadDrawable(name, false, false);
    }

    public Object getUserData(String key) {
        return userData != null ? userData.get(key) : null;
    }

    public void putUserData(String key, Object data) {
        if (userData == null) {
            userData = new ObjectMap<String, Object>();
        }
        userData.put(key, data);
    }

    /**
     * getX and getY return the pair setPosition writes, transform.scaleX and scaleY; getOriginX
     * and getOriginY return transform.x and y.
     */
    public float getX() {
        return transform.scaleX;
    }

    public float getY() {
        return transform.scaleY;
    }

    public float getOriginX() {
        return transform.x;
    }

    public float getOriginY() {
        return transform.y;
    }

    /**
     * Returns transform.height; getScaleXValue below returns transform.width.
     */
    public float getScaleX() {
        return transform.height;
    }

    public float getScaleXValue() {
        return transform.width;
    }

    public void markDirty() {
        dirty = 1;
    }

    public void clearDirty() {
        dirty = 0;
    }

    /**
     * Writes transform.scaleX and scaleY and bumps the version on change, but unlike setPositionXY
     * notifies no listeners.
     */
    public void setPosition(float x, float y) {
        if (transform.scaleX != x || transform.scaleY != y) {
            transform.scaleX = x;
            transform.scaleY = y;
            ++transform.version;
        }
    }

    /**
     * The inputs are multiplied by width and height first, so they are fractions of the node's
     * size: for a 200 by 50 node, (1, 1) becomes (200, 50) before toParent maps it.
     */
    public Vector2 localToParent(float localX, float localY) {
        updateParentChain();
        Vector2 result = new Vector2();
        transform.matrix.toParent(transform.width * localX, transform.height * localY, result);
        return result;
    }

    /**
     * Sets transform.width, capped when maxWidth is positive: with maxWidth 100, 150 becomes 100.
     * Size listeners fire only when the stored width really changes.
     */
    public void setScaleX(float val) {
        if (maxWidth > 0 && val > maxWidth) val = maxWidth;
        if (transform.width != val) {
            transform.width = val;
            ++transform.version;
            notifySizeChanged();
        }
    }

    public float getScaleY() {
        return transform.height;
    }

    /**
     * Same capping and notification as setScaleX, applied to transform.height with maxHeight.
     */
    public void setScaleY(float val) {
        if (maxHeight > 0 && val > maxHeight) val = maxHeight;
        if (transform.height != val) {
            transform.height = val;
            ++transform.version;
            notifySizeChanged();
        }
    }

    /**
     * Only marks the color dirty; packedColor is rebuilt at the next updateColor.
     */
    public void setColor(int color) {
        if (this.color != color) {
            this.color = color;
            colorDirty = true;
        }
    }

    public int getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    /**
     * draw uses the stored values as insets on the scissor rectangle: radius (the right argument)
     * shifts x, left shifts y, top shrinks the width and bottom shrinks the height.
     */
    public void setClip(boolean clipped, float left, float top, float bottom, float right) {
        if (clip == null) clip = new ClipSettings();
        clip.clipFlag = clipped;
        clip.clipEnabled = true;
        clip.bottom = bottom;
        clip.left = left;
        clip.top = top;
        clip.radius = right;
    }

    /**
     * pivotX only while pivotAsAnchor is set, otherwise 0; localToStageCoordinates multiplies it
     * by the width.
     */
    public float getPivotOffsetX() {
        return transform.pivotAsAnchor ? transform.pivotX : 0f;
    }

    public float getRotation() {
        return transform.rotation;
    }

    public float getWidth() {
        return transform.width;
    }

    public float getHeight() {
        return transform.height;
    }

    /**
     * Goes through setScale, so the max-size cap and size listeners apply.
     */
    public void setWidth(float width) {
        setScale(width, transform.height);
    }

    public void setHeight(float height) {
        setScale(transform.width, height);
    }

    /**
     * pivotY while pivotAsAnchor is set, otherwise 0; the vertical counterpart of getPivotOffsetX.
     */
    public float getHeightOrZero() {
        return transform.pivotAsAnchor ? transform.pivotY : 0f;
    }

    /**
     * Marks transform.sizeDirty and bumps the version but notifies no listeners.
     */
    public void setRotation(float rotation) {
        if (transform.rotation != rotation) {
            transform.rotation = rotation;
            transform.sizeDirty = true;
            ++transform.version;
        }
    }

    public void setSkew(float skewX, float skewY) {
        if (transform.skewX != skewX || transform.skewY != skewY) {
            transform.skewX = skewX;
            transform.skewY = skewY;
            transform.sizeDirty = true;
            ++transform.version;
        }
    }

    /**
     * Moves transform.x and transform.y relative to their current values; zero deltas change
     * nothing and notify nobody.
     */
    public void translate(float dx, float dy) {
        if (dx != 0 || dy != 0) {
            transform.x += dx;
            transform.y += dy;
            ++transform.version;
            notifyTransformChanged();
        }
    }

    /**
     * Writes the same value to transform.scaleX and scaleY through setPosition.
     */
    public void setUniformSize(float size) {
        setPosition(size, size);
    }

    /**
     * Takes values such as 1.4 to 1 and -0.2 to 0; setAlpha and readFrom both go through here.
     * colorDirty makes updateColor repack even when the rounded alpha stays the same.
     */
    public void setMin(float val) {
        if (val < 0.0f) val = 0.0f;
        if (val > 1.0f) val = 1.0f;
        if (ownAlpha != val) {
            ownAlpha = val;
            colorDirty = true;
        }
    }

    public void onBlend(BlendMode blend) {
    }

    /**
     * Returns the live array; editing it directly bypasses parent links, onAdded and sort marking.
     */
    public final Array<SceneNode> getChildren() {
        return children;
    }

    /**
     * Writes transform.x and transform.y through setPositionXY.
     */
    public void setPositionVec(Vector2 pass) {
        setPositionXY(pass.x, pass.y);
    }

    /**
     * Takes node's pivot point (see localToStageCoordinates) and maps it into this node's space;
     * moveTo uses it to compute the position written when keepPosition is set.
     */
    public Vector2 parentToLocal(SceneNode node) {
        updateParentChain();
        Vector2 nodePos = node.localToStageCoordinates();
        transform.matrix.toLocal(nodePos.x, nodePos.y, nodePos);
        return nodePos;
    }

    public void setOriginX(float originX) {
        if (transform.x != originX) {
            transform.x = originX;
            ++transform.version;
            notifyTransformChanged();
        }
    }

    public float getAlpha() {
        return ownAlpha;
    }

    public void draw(ShaderPipeline shader) {
        // A subtree is skipped only when it misses the view on the x or the y axis; touching edges
        // count as overlap. Example: view x 0 to 800 and node x 810 with width 20 gives 0 <= 830
        // true but 800 >= 810 false, so nothing is drawn.
        if (clipped) {
            Rectangle bounds = tmpBounds;
            bounds.set(transform.matrix.x, transform.matrix.y, getScaleXValue(), getScaleX());
            Rectangle frustum = stage.getViewBounds();
            if (!(frustum.x <= bounds.x + bounds.width && frustum.x + frustum.width >= bounds.x)
                    || !(frustum.y <= bounds.y + bounds.height && frustum.y + frustum.height >= bounds.y)) {
                return;
            }
        }
        // The stencil mask takes precedence over the scissor clip.
        if (root != null && root.isActive()) {
            drawWithStencil(shader);
        } else if (clip != null && clip.clipFlag) {
            onDraw(shader);
            clip.clipEnabled = false;
            // extent is the node's far corner in parent space; the insets are subtracted from the
            // span between it and the matrix origin.
            Vector2 extent = transform.matrix.toParent(transform.width, transform.height);
            float localX = transform.matrix.x;
            float localY = transform.matrix.y;
            Debug.drawClipRect(localX + clip.radius, localY + clip.left,
                    extent.x - localX - clip.top, extent.y - localY - clip.bottom,
                    shader.transform, clip.clipBounds);
            // Flushes first so geometry batched before the scissor is pushed is not clipped by it.
            shader.flush();
            // ScissorStack.pushScissors returns false when the clipped area is empty; the children
            // are then skipped and nothing is popped.
            if (ScissorStack.pushScissors(clip.clipBounds)) {
                SceneNode[] arr = children.items;
                for (int i = 0; i < children.size; i++) {
                    SceneNode ch = arr[i];
                    if (ch.isActive()) {
                        ch.draw(shader);
                    }
                }
                // Flushes before popping so the children's batched geometry is drawn under the
                // scissor.
                shader.flush();
                ScissorStack.popScissors();
            }
        } else {
            onDraw(shader);
            SceneNode[] arr = children.items;
            for (int i = 0; i < children.size; i++) {
                SceneNode ch = arr[i];
                if (ch.isActive()) {
                    ch.draw(shader);
                }
            }
        }
    }

    public boolean hitTest(float localX, float localY) {
        // The point is mapped through matrix.toLocal before testing against the node's own box.
        Vector2 pt = transform.matrix.toLocal(localX, localY);
        float x = pt.x;
        float y = pt.y;
        // the hit area grows around the node by (1 / hitSlop - 1) of its size
        float slopFactor = 1.0f / transform.hitSlop - 1.0f;
        // Example: hitSlop 0.8 gives a factor of 0.25, so a node 100 wide accepts x from -25 up to
        // but not including 125; hitSlop 1 gives the exact bounds and values above 1 shrink the
        // area. The right edge is exclusive while the bottom edge is inclusive.
        float hitScaleX = transform.width * slopFactor;
        float hitScaleY = slopFactor * transform.height;
        return x >= -hitScaleX && x < transform.width + hitScaleX
                && y >= -hitScaleY && y <= transform.height + hitScaleY;
    }

    /**
     * Appends instead of inserting; otherwise the same rules as insertChild, including the
     * FuiException for a node that already has a parent. The input router is not marked dirty
     * here; moveTo does that.
     */
    public SceneNode addChildNode(SceneNode node) {
        if (node.parent != null) {
            throw new FuiException(StringDecryptor.decrypt(""));
        }
        children.add(node);
        node.parent = this;
        node.onAdded(this);
        if (node.zIndex != 0) {
            sortDirty = true;
        }
        if (needsLayout) {
            node.layoutChildren();
        }
        return node;
    }

    /**
     * Recurses to the top first, so each combine uses a parent transform already combined with its
     * own ancestors; every coordinate conversion pays a cost proportional to the node's depth.
     */
    public void updateParentChain() {
        if (parent != null) {
            parent.updateParentChain();
            transform.combine(parent.transform);
        }
    }

    public void postTransform() {
    }

    /**
     * Goes through moveTo, so a node with another parent is detached first instead of throwing;
     * its position is not preserved.
     */
    public void addChild(SceneNode node) {
        node.moveTo(this, false);
    }

    public int getChildCount() {
        return children.size;
    }

    /**
     * Counts every node below this one, not this one: two children with three children each gives
     * 2 + 3 + 3 = 8.
     */
    public int getDescendantCount() {
        int count = children.size;
        for (int i = 0; i < children.size; i++) {
            count += children.items[i].getDescendantCount();
        }
        return count;
    }

    /**
     * The array is emptied before the disposals, so each child's own call to removeChild on this
     * node finds nothing and returns early. Each child's whole subtree is disposed.
     */
    public void clearChildren() {
        if (children.size > 0) {
            SceneNode[] snapshot = children.toArray();
            children.clear();
            for (int i = 0; i < snapshot.length; i++) {
                snapshot[i].dispose();
            }
        }
    }

    /**
     * Does nothing when newParent is already the parent; newParent must be non-null. With
     * keepPosition, the position in newParent's space is computed while the node is still
     * attached. parent is cleared even when the old parent's array did not hold this node, so
     * addChildNode cannot throw.
     */
    public void moveTo(SceneNode newParent, boolean keepPosition) {
        if (parent == newParent) return;
        if (keepPosition) {
            setPositionVec(newParent.parentToLocal(this));
        }
        if (parent != null) {
            parent.removeChild(this);
            parent = null;
        }
        ++transform.version;
        newParent.sortDirty = true;
        newParent.addChildNode(this);
        if (inputNode != null) {
            stage.inputRouter.dirty = true;
        }
    }

    /**
     * Listeners are kept in order; adding one twice notifies it twice, and removal by identity
     * drops only the first match.
     */
    public void addTransformListener(TransformListener listener) {
        if (transformListeners == null) {
            transformListeners = new Array<TransformListener>(true, 4, TransformListener.class);
        }
        transformListeners.add(listener);
    }

    public void removeTransformListener(TransformListener listener) {
        if (transformListeners != null) {
            transformListeners.removeValue(listener, true);
        }
    }

    /**
     * Returns the listener so the caller can keep it for removeSizeListener.
     */
    public SizeListener addSizeListener(SizeListener listener) {
        if (sizeListeners == null) {
            sizeListeners = new Array<SizeListener>(true, 4, SizeListener.class);
        }
        sizeListeners.add(listener);
        return listener;
    }

    public void removeSizeListener(SizeListener listener) {
        if (sizeListeners != null) {
            sizeListeners.removeValue(listener, true);
        }
    }

    /**
     * In this class these listeners are only notified by dispose.
     */
    public Listener addListener(Listener listener) {
        if (listeners == null) {
            listeners = new Array<Listener>(true, 4, Listener.class);
        }
        listeners.add(listener);
        return listener;
    }

    public void removeListener(Listener listener) {
        if (listeners != null) {
            listeners.removeValue(listener, true);
        }
    }

    /**
     * onLayout runs on the way down and onStart on the way up, so a parent's onStart runs after
     * every descendant's. needsLayout is then set so children added later are laid out
     * immediately.
     */
    void layoutChildren() {
        onLayout();
        if (children.size > 0) {
            for (int i = 0; i < children.size; i++) {
                children.items[i].layoutChildren();
            }
        }
        needsLayout = true;
        onStart();
    }

    protected void onStart() {
    }

    /** Per-frame update of a node registered with fireFocusEvent(). */
    public void act(float dt) {
    }

    public void refresh() {
    }

    /** Called on a child built from package data, right after it was added to parent. */
    public void notifyChild(SceneNode parent) {
    }

    /** Builds the children of a component package item. */
    void setupBehavior(FontRecord item) {
        ComponentData data = item.info;
        // Replaces any earlier name table, so names from an earlier build are no longer found even
        // though those children stay in the array.
        childrenByName = new ObjectMap<String, SceneNode>();
        // the node text table of a package component (loadConfigFiles): name -> texts per language
        ObjectMap<String, FuiContext.TreeNode> texts = item.key == null ? null : stage.nodesByName.get(item.key);
        // The index where the new children start; the second loop addresses them by this offset,
        // so they must still sit there in order.
        int first = children.size;
        for (int i = 0; i < data.children.size; i++) {
            WidgetData d = data.children.get(i);
            // A url takes precedence over a plain type when both are set.
            SceneNode n = d.url != null ? stage.resources.createWidget(d.url) : stage.resources.createByType(d.type);
            // The child reads its data before it is attached, so onAdded and notifyChild see it
            // configured.
            n.readFrom(d);
            addChildNode(n);
            n.notifyChild(this);
            // Duplicate names keep only the last child in the table.
            childrenByName.put(d.name, n);
            FuiContext.TreeNode text = texts == null ? null : texts.get(d.name);
            if (text != null) {
                n.handleFocus(text, true);
                n.postPendingEvent();
            }
        }
        // Runs after every sibling exists, so applyConfig can refer to siblings through this
        // node's name table.
        for (int i = 0; i < data.children.size; i++) {
            children.get(first + i).applyConfig(data.children.get(i));
        }
        setupActions(data);
    }

    /**
     * Stops at a node already in the requested state, so its children are not visited. The mask
     * node is skipped, and onColorChanged runs on each node that did change.
     */
    public void setFocused(boolean state) {
        if (focused != state) {
            focused = state;
            onColorChanged();
            if (children.size > 0) {
                for (int i = 0; i < children.size; i++) {
                    SceneNode ch = children.items[i];
                    if (root != null && ch == root) continue;
                    ch.setFocused(state);
                }
            }
        }
    }

    /**
     * Example: a 200 by 100 node with pivot (0.5, 0.5) used as anchor maps (100, 50); without an
     * anchor it maps its (0, 0) corner.
     */
    public Vector2 localToStageCoordinates() {
        updateParentChain();
        Vector2 result = new Vector2();
        transform.matrix.toParent(transform.width * getPivotOffsetX(), transform.height * getHeightOrZero(), result);
        return result;
    }

    /**
     * The parent is only marked for sorting; the order changes at the next updateColor.
     */
    public void setZIndex(int zIndex) {
        if (this.zIndex == zIndex) return;
        this.zIndex = zIndex;
        if (parent != null) {
            parent.sortDirty = true;
        }
        if (inputNode != null) {
            stage.inputRouter.dirty = true;
        }
    }

    public void updateColor() {
        // Alpha is compared as an integer from 0 to 255, so changes smaller than one step do not
        // trigger a repack: 0.5 becomes 127.
        int oldAlpha = (int) (combinedAlpha * 255f);
        if (parent != null) {
            transform.combine(parent.transform);
            combinedAlpha = ownAlpha * parent.combinedAlpha;
        } else {
            transform.combine(LayoutInfo.IDENTITY);
            combinedAlpha = ownAlpha;
        }
        int newAlpha = (int) (combinedAlpha * 255f);
        if (oldAlpha != newAlpha || colorDirty) {
            // colorDirty is set so updateStateCache, which subclasses may override, runs with it
            // true whenever the packed color changed; the base version then clears it.
            colorDirty = true;
            // ABGR: combined alpha on top, red and blue swapped
            packedColor = (newAlpha << 24) | ((color & 0xFF) << 16) | (color & 0xFF00) | ((color & 0xFF0000) >> 16);
        }
        updateStateCache();
        // This node's children are sorted before they are walked, so the new order applies in this
        // same pass.
        if (sortDirty) {
            sortDirty = false;
            children.sort(DEPTH_COMPARATOR);
        }
        SceneNode[] arr = children.items;
        int n = children.size;
        for (int i = 0; i < n; i++) {
            SceneNode ch = arr[i];
            // Inactive children are skipped, and their combined transform and alpha stay as they
            // were until they become active again.
            if (ch.isActive()) {
                ch.updateColor();
            }
        }
    }

    protected void updateStateCache() {
        colorDirty = false;
        lastAlpha = transform.alpha;
    }

    /**
     * Does not propagate; draw and updateColor skip a hidden node and its whole subtree through
     * isActive.
     */
    public void setVisible(boolean val) {
        this.visible = val;
    }

    public SceneNode getParent() {
        return parent;
    }

    public void onDraw(ShaderPipeline shader) {
    }

    public void setOriginY(float originY) {
        if (transform.y != originY) {
            transform.y = originY;
            ++transform.version;
            notifyTransformChanged();
        }
    }

    protected void onEnter(LevelData port) {
    }

    /**
     * Writes transform.pivotX and pivotY, not width and height; no listeners are notified.
     */
    public void setSize(float width, float height) {
        transform.pivotX = width;
        transform.pivotY = height;
        ++transform.version;
    }

    public void onAdded(SceneNode parent) {
    }

    /**
     * Always creates a new widget from resources and appends it; nothing looks for an existing
     * child. The unchecked cast fails at the caller if the created type does not match.
     */
    public <T extends SceneNode> T findOrCreateChild(String name) {
        T node = (T) stage.resources.createWidget(name);
        addChildNode(node);
        return node;
    }

    public void setPositionXY(float x, float y) {
        if (transform.x != x || transform.y != y) {
            transform.x = x;
            transform.y = y;
            ++transform.version;
            notifyTransformChanged();
        }
    }

    /**
     * The flag becomes transform.pivotAsAnchor, not the visible field.
     */
    public void setSizeAndVisible(float width, float height, boolean visible) {
        transform.pivotAsAnchor = visible;
        setSize(width, height);
    }

    /**
     * Each axis is capped on its own: with maxWidth 100 and maxHeight 0, setScale(150, 300) stores
     * 100 by 300. Listeners are notified once even when both values change.
     */
    public void setScale(float sx, float sy) {
        if (maxWidth > 0 && sx > maxWidth) sx = maxWidth;
        if (maxHeight > 0 && sy > maxHeight) sy = maxHeight;
        if (transform.width != sx || transform.height != sy) {
            transform.width = sx;
            transform.height = sy;
            ++transform.version;
            notifySizeChanged();
        }
    }

    public void dispose() {
        // The disposed flag makes repeated calls do nothing.
        if (disposed) return;
        disposed = true;
        if (actionQueue != null) {
            actionQueue.clear();
            actionQueue = null;
        }
        if (listeners != null) {
            // The field is nulled before the callbacks, so a listener that calls removeListener
            // does not change the array being walked.
            Array<Listener> snapshot = listeners;
            listeners = null;
            for (int i = 0; i < snapshot.size; i++) {
                snapshot.items[i].onEvent(this);
                snapshot.items[i] = null;
            }
        }
        sizeListeners = null;
        transformListeners = null;
        if (children.size > 0) {
            // Emptied first, so each child's call to removeChild on this node returns early;
            // pending invalidation and parentIndex are handled here as in removeChild.
            SceneNode[] snap = children.toArray();
            children.clear();
            for (int i = 0; i < snap.length; i++) {
                SceneNode ch = snap[i];
                ch.layoutIfNeeded();
                if (ch.transform != null) ch.transform.parentIndex = -1;
                ch.dispose();
            }
        }
        childrenByName = null;
        // Runs after the children are gone but before the stage services are released and the node
        // is detached.
        onDispose();
        if (tweens != null) {
            tweenManager.removeAll(this);
        }
        if (stage != null) {
            if (inputNode != null) {
                stage.inputRouter.flushQueue(this);
            }
            if (focusEvent != null) {
                eventPool.removeEvent(focusEvent);
                focusEvent = null;
            }
            if (pendingEvent != null) {
                stage.overlay.removeEvent(pendingEvent);
                pendingEvent = null;
            }
            if (fullScreenListener != null) {
                stage.removeSizeListener(fullScreenListener);
                fullScreenListener = null;
            }
        }
        // Detaching comes last, so onDispose and the listeners still see the parent.
        if (parent != null) {
            parent.removeChild(this);
            parent = null;
        }
        stage = null;
    }

    protected void onDispose() {
    }

    public void applyConfig(WidgetData config) {
    }

    public void setPositionFromVector(Vector2 pass) {
        setPositionXY(pass.x, pass.y);
    }

    public void setChildVisible(String name) {
        // Looks up a fixed child key produced by StringDecryptor and passes the name on to that
        // child, descending while each level has the key. This class never applies the name
        // itself.
        if (childrenByName != null && childrenByName.containsKey(StringDecryptor.decrypt(""))) {
            SceneNode child = childrenByName.get(StringDecryptor.decrypt(""));
            child.setChildVisible(name);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getZIndex() {
        return zIndex;
    }

    /**
     * Existing sizes are not re-capped; only later size setters apply the new limits.
     */
    public void setMaxSize(float width, float height) {
        if (maxWidth != width || maxHeight != height) {
            maxWidth = width;
            maxHeight = height;
        }
    }

    /**
     * Each key descends one level through childrenByName; null keys, a missing table or a missing
     * name give null, and an empty key list returns this node. The cast is unchecked.
     */
    public <T extends SceneNode> T findByPath(String... keys) {
        if (keys == null) return null;
        SceneNode result = this;
        for (int i = 0; i < keys.length; i++) {
            if (result.childrenByName == null) return null;
            result = result.childrenByName.get(keys[i]);
            if (result == null) return null;
        }
        return (T) result;
    }

    /**
     * Always null here, unlike getName.
     */
    public String getNameOrNull() {
        return null;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * forcePrimary always wraps a new ShaderEntry around the renderer's program. Otherwise the
     * cached drawable is reused when its key equals the requested name, and fetched again when it
     * differs. chunked also records the result as lastDrawable.
     */
    public ShaderEntry loadDrawable(String fallback, boolean forcePrimary, boolean chunked) {
        if (forcePrimary) {
            drawable = new ShaderEntry(stage.renderer.getProgram(fallback));
        } else if (drawable == null || !drawable.key.equals(fallback)) {
            drawable = stage.renderer.getProgram(fallback);
        }
        if (chunked) {
            lastDrawable = drawable;
        }
        return drawable;
    }

    public void addChildFromResource(String resourceId) {
        addChildNode(stage.resources.createWidget(resourceId));
    }

    /**
     * The base returns false; setupBehavior calls it with a child's text node before posting that
     * child's pending event.
     */
    public boolean handleFocus(FuiContext.TreeNode node, boolean focused) {
        return false;
    }

    public String resolveText(FuiContext.TreeNode attrsNode, String localeAttr) {
        if (attrsNode != null) {
            // A node with no attributes but with children is replaced by the child at the index
            // this node's dispatcher gives for GearType.Text.
            if (attrsNode.attributes.size == 0 && attrsNode.children != null && actionQueue != null && actionQueue.dispatcher != null) {
                attrsNode = attrsNode.children.get(actionQueue.dispatcher.lookup(GearType.Text));
            }
            if (attrsNode != null) {
                String lang = stage.getLanguage();
                String fromNode = attrsNode.attributes.get(lang);
                // For nodes with id 1, a stage text table named by localeAttr wins when it holds
                // the current language; otherwise the node's own attribute for that language is
                // returned, which may be null.
                if (attrsNode.id == 1) {
                    ObjectMap<String, ObjectMap<String, String>> tables = stage.textTables;
                    ObjectMap<String, String> byLocale;
                    if (tables != null && localeAttr != null && (byLocale = tables.get(localeAttr)) != null
                            && byLocale.containsKey(lang)) {
                        return byLocale.get(lang);
                    }
                }
                return fromNode;
            }
        }
        return null;
    }

    void readFrom(WidgetData data) {
        String type = data.type;
        this.name = data.name;
        this.align = data.align;
        // transform.x and transform.y take the data position.
        setPositionXY(positionX = data.positionX, positionY = data.positionY);
        SizeLimit limit = data.sizeLimit;
        if (limit != null) {
            // The cap is set before setScale below, so the size read from data.origin is already
            // capped.
            setMaxSize(limit.maxWidth, limit.maxHeight);
        }
        Vector2 origin = data.origin;
        if (origin != null) {
            setScale(originX = origin.x, originY = origin.y);
        }
        Vector2 position = data.position;
        if (position != null) {
            // setUniformSize further down writes the same transform fields, so its value replaces
            // this pair: position (3, 4) with uniformSize 1 leaves both at 1.
            setPosition(position.x, position.y);
        }
        Vector2 scale = data.scale;
        if (scale != null) {
            setSkew(scale.x, scale.y);
        }
        Vector2 size = data.size;
        if (size != null) {
            setSizeAndVisible(size.x, size.y, data.visibleFlag);
        }
        // The rotation comes from data.width, and alpha comes from data.min through setMin.
        setRotation(data.width);
        setMin(data.min);
        setUniformSize(data.uniformSize);
        setFocused(data.focused);
        setVisible(data.visible);
    }

    void setupActions(ComponentData data) {
        LevelData levelData = data.levelData;
        if (levelData != null) {
            // The queue is configured before onEnter, so subclasses see it ready.
            ActionQueue queue = actionQueue = new ActionQueue(this);
            String source = data.source;
            queue.setup(levelData, data);
            onEnter(levelData);
        }
    }

    protected void onInvalidate() {
    }

    protected void onColorChanged() {
    }

    protected void onLayout() {
    }

    public void setDebugName(String debugName) {
    }

    public void setValue(float value) {
    }

    /**
     * Has no effect when the node has no inputNode.
     */
    public void setInputEnabled(boolean enabled) {
        if (inputNode != null) {
            inputNode.setDisabled(!enabled);
        }
    }

    public TouchEvent getActionQueue(Action action) {
        return stage.inputRouter.route(this, action, true);
    }

    public TouchEvent getActionQueue(Action action, boolean create) {
        return stage.inputRouter.route(this, action, create);
    }

    /**
     * Routes with creation allowed, marks the result dirty, hidden and enabled, then has the
     * router process its queue at once.
     */
    public TouchEvent addAction(Action action) {
        TouchEvent q = stage.inputRouter.route(this, action, true);
        q.dirty = true;
        q.visible = false;
        q.enabled = true;
        stage.inputRouter.flushQueue();
        return q;
    }

    /**
     * This method, getActionQueue(Tween), runAction and play all just call addTween.
     */
    public Tween addAction(Tween tween) {
        return addTween(tween);
    }

    public Tween getActionQueue(Tween tween) {
        return addTween(tween);
    }

    public Tween runAction(Tween tween) {
        return addTween(tween);
    }

    public Tween play(Tween tween) {
        return addTween(tween);
    }

    /**
     * Goes through registerTween, so the tween is removed only if this node runs it.
     */
    public void removeAction(Tween tween) {
        registerTween(tween);
    }

    /**
     * Goes through setScale, so both max-size caps apply.
     */
    public void setSizeLimited(float width, float height) {
        setScale(width, height);
    }

    public void setAlpha(float alpha) {
        setMin(alpha);
    }

    public void setPivot(float x, float y, boolean asAnchor) {
        setSizeAndVisible(x, y, asAnchor);
    }

    public void setPositionAndVisible(float x, float y, boolean asAnchor) {
        setSizeAndVisible(x, y, asAnchor);
    }

    public void setPos(float x, float y) {
        setPositionXY(x, y);
    }

    /**
     * Disposes the whole subtree rather than only detaching it from the parent.
     */
    public void remove() {
        dispose();
    }

    public void removeChildren() {
        clearChildren();
    }

    /**
     * Like getOrCreate, this always creates a new child.
     */
    public <T extends SceneNode> T createChild(String name) {
        return findOrCreateChild(name);
    }

    public <T extends SceneNode> T getOrCreate(String name) {
        return findOrCreateChild(name);
    }

    public Vector2 pointOf(SceneNode from, float fromX, float fromY) {
        return stageToLocal(from, fromX, fromY);
    }

    /**
     * Array.get throws for an index outside 0 to size - 1.
     */
    public SceneNode getChild(int index) {
        return children.get(index);
    }

    public int size() {
        return getChildCount();
    }

    public Listener addRemoveListener(Listener listener) {
        return addListener(listener);
    }

    public <T extends SceneNode> T findActor(String[] path) {
        return findByPath(path);
    }

    public <T extends SceneNode> T findChild(String[] path) {
        return findByPath(path);
    }

    /**
     * Both setTitle and setNameS only pass the text to setChildVisible.
     */
    public void setTitle(String text) {
        setChildVisible(text);
    }

    public void setNameS(String text) {
        setChildVisible(text);
    }

    /**
     * This, setLayout, setLayoutName and start all rebuild the children through loadLayout.
     */
    public void setTag(String url) {
        loadLayout(url);
    }

    public void registerForFocus() {
        fireFocusEvent();
    }

    public void setTouchable(boolean touchable) {
        setInputEnabled(touchable);
    }

    /** Builds the children from the component at url. */
    public void loadLayout(String url) {
        setupBehavior(stage.resources.findComponent(url));
    }

    public void setLayout(String url) {
        loadLayout(url);
    }

    public void setLayoutName(String url) {
        loadLayout(url);
    }

    public void start(String url) {
        loadLayout(url);
    }

    /** While on, the node keeps the size of the stage. */
    public void setFullScreen(boolean on) {
        if (on && fullScreenListener == null) {
            // The listener reads the stage's width (getScaleXValue) and height (getScaleX);
            // calling with true again does not register a second one.
            fullScreenListener = stage.addSizeListener(s -> setSizeLimited(s.getScaleXValue(), s.getScaleX()));
            // Applied once immediately because the listener only fires on later stage size
            // changes; the node's max-size caps still apply.
            setSizeLimited(stage.getScaleXValue(), stage.getScaleX());
        } else if (!on && fullScreenListener != null) {
            stage.removeSizeListener(fullScreenListener);
            fullScreenListener = null;
        }
    }

    @Override
    public String toString() {
        // Without a name only the class's simple name is returned; with one, a decrypted string is
        // placed between the two.
        String simpleName = getClass().getSimpleName();
        return name != null ? simpleName + StringDecryptor.decrypt("") + name : simpleName;
    }

    /**
     * Settings for the scissor path in draw; clipBounds receives the rectangle from
     * Debug.drawClipRect and is then pushed to ScissorStack.
     */
    static class ClipSettings {
        /** Insets applied to the node's bounds when computing the scissor rectangle. */
        float radius;
        float top;
        float left;
        float bottom;
        private boolean clipEnabled;
        private boolean clipFlag;
        Rectangle clipBounds = new Rectangle(0.0F, 0.0F, 0.0F, 0.0F);
    }

    /**
     * In this class it fires only once, from dispose, after the node is already marked disposed.
     */
    public interface Listener {
        void onEvent(SceneNode node);
    }

    /**
     * Fired after a width or height change; setFullScreen also registers one with the stage.
     */
    public interface SizeListener {
        void onSizeChanged(SceneNode node);
    }

    /**
     * Fired after a change to transform.x or transform.y.
     */
    public interface TransformListener {
        void onTransformChanged(SceneNode node);
    }
}
