package com.bridedex;

import com.badlogic.gdx.math.Vector2;

/**
 * Layout state of a node and its world matrix.
 * The pivot is a fraction of the size; pivotAsAnchor tells whether the
 * position refers to the pivot; the rotation is in degrees.
 */
public class LayoutInfo {

    public static final LayoutInfo IDENTITY = new LayoutInfo();

    public float scaleX = 1f;
    public float scaleY = 1f;
    public float x;
    public float y;
    public float width;
    public float height;
    public float pivotX;
    public float pivotY;
    public boolean pivotAsAnchor;
    public float rotation;
    public float skewX;
    public float skewY;
    /** Extra scale while a button is pressed. */
    public float value = 1f;
    /** The hit area is the size divided by this. */
    public float hitSlop = 1f;
    /** Version of the world matrix; bumped whenever combine() changes it. */
    public int alpha;
    public int version;
    public int revision;
    public int dirty;
    public int parentIndex = -1;
    public boolean sizeDirty;
    public Matrix matrix = new Matrix();
    public Matrix uvRect = matrix;

    private LayoutInfo lastParent;
    private int lastParentAlpha = -1;
    private int lastVersion = -1;
    private int lastRevision = -1;

    /**
     * World matrix = parent · T(position) · R(rotation) · Skew · S(scale) · T(-pivot · size).
     * When the pivot is not the anchor, the position is the top-left corner.
     */
    public void combine(LayoutInfo parent) {
        if (parent == lastParent && parent.alpha == lastParentAlpha
                && version == lastVersion && revision == lastRevision) {
            return;
        }
        lastParent = parent;
        lastParentAlpha = parent.alpha;
        lastVersion = version;
        lastRevision = revision;

        float px = pivotX * width;
        float py = pivotY * height;
        float sx = scaleX * value;
        float sy = scaleY * value;
        double a = Math.toRadians(rotation + skewY);
        double b = Math.toRadians(rotation + skewX);
        float l00 = (float) Math.cos(a) * sx;
        float l10 = (float) Math.sin(a) * sx;
        float l01 = (float) -Math.sin(b) * sy;
        float l11 = (float) Math.cos(b) * sy;
        float ltx = x - (l00 * px + l01 * py);
        float lty = y - (l10 * px + l11 * py);
        if (!pivotAsAnchor) {
            ltx += px;
            lty += py;
        }

        Matrix p = parent.matrix;
        Matrix m = matrix;
        m.m00 = p.m00 * l00 + p.m01 * l10;
        m.m01 = p.m00 * l01 + p.m01 * l11;
        m.m10 = p.m10 * l00 + p.m11 * l10;
        m.m11 = p.m10 * l01 + p.m11 * l11;
        m.tx = p.m00 * ltx + p.m01 * lty + p.tx;
        m.ty = p.m10 * ltx + p.m11 * lty + p.ty;
        m.x = m.tx;
        m.y = m.ty;
        ++alpha;
    }

    /** 2D affine matrix: stage = (m00 m01; m10 m11) · local + (tx, ty). */
    public static class Matrix {
        public float m00 = 1f;
        public float m01;
        public float m10;
        public float m11 = 1f;
        public float tx;
        public float ty;
        /** Stage position of the local origin (= tx, ty). */
        public float x;
        public float y;

        /** Local point to stage point. */
        public Vector2 toParent(float lx, float ly) {
            return toParent(lx, ly, new Vector2());
        }

        public Vector2 toParent(float lx, float ly, Vector2 out) {
            return out.set(m00 * lx + m01 * ly + tx, m10 * lx + m11 * ly + ty);
        }

        /** Stage point to local point. */
        public Vector2 toLocal(float sx, float sy) {
            return toLocal(sx, sy, new Vector2());
        }

        public Vector2 toLocal(float sx, float sy, Vector2 out) {
            float det = m00 * m11 - m01 * m10;
            float dx = sx - tx;
            float dy = sy - ty;
            return out.set((m11 * dx - m01 * dy) / det, (m00 * dy - m10 * dx) / det);
        }
    }
}
