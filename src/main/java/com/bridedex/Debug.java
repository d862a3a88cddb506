/*
 * Global static debug switches plus unrelated small helpers: a log gated on enabled, Locale.US
 * number and time formatting, position helpers over SceneNode, a weighted random pick, reflective
 * creation, conversion of a stage rectangle to window pixels for scissoring, and packing of vertex
 * colours. The helpers share no state beyond the static flags and the two scratch vectors of
 * drawClipRect. pickIndex logs through log, so its draws show only while enabled is on.
 */
package com.bridedex;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.Locale;
import java.util.function.ToIntFunction;

import unnamed.StringDecryptor;

/** Debug switches, logging, number formatting and small node helpers. */
public class Debug {
    /**
     * Gates log and is what both isEnabled and isDebugBuild return.
     */
    public static boolean enabled;
    public static boolean logEnabled;
    public static boolean showFps;
    public static boolean debugDraw;
    public static boolean fastMode;
    public static boolean testMode;
    public static boolean reviewMode;

    /**
     * Scratch vectors reused by every drawClipRect call so it allocates nothing per call.
     */
    private static final Vector3 corner1 = new Vector3(), corner2 = new Vector3();

    /**
     * Each argument is followed by one space; nothing is built while logging is off.
     */
    public static void log(String tag, Object... args) {
        if (!enabled) return;
        StringBuilder text = new StringBuilder();
        for (Object a : args) text.append(a).append(' ');
        Gdx.app.log(tag, text.toString());
    }

    public static boolean isPhone() { return Gdx.app.getType() == Application.ApplicationType.Android; }

    public static boolean isEnabled() { return enabled; }

    public static boolean isDebugBuild() { return enabled; }

    public static boolean isDebugDrawEnabled() { return debugDraw; }

    public static boolean isFastMode() { return fastMode; }

    public static boolean isTestMode() { return testMode; }

    public static boolean isReviewMode() { return reviewMode; }

    /**
     * Locale.US keeps the decimal point a '.' whatever the device locale.
     */
    public static String format(String pattern, double value) { return String.format(Locale.US, pattern, value); }

    public static String format(long value) { return formatNumber(value); }

    // grouped digits: 1,234,567
    public static String formatNumber(long value) { return String.format(Locale.US, "%,d", value); }

    public static String formatCount(int value) { return formatNumber(value); }

    public static String formatValue(long value) { return formatNumber(value); }

    /**
     * Two decimals then the unit: ("s", 1.5) gives "1.50s".
     */
    public static String formatValue(String unit, double value) { return String.format(Locale.US, "%.2f", value) + unit; }

    // cash is kept in ten-thousandths
    public static String formatAmount(long value) { return String.format(Locale.US, "%.2f", value * 0.0001 + 0.000001); }

    // mm:ss
    public static String formatSeconds(int seconds) { return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60); }

    /** The key a font variant is registered under, as FuiContext.ActorSpec.key. */
    public static String formatPath(String name, int size, int id) {
        return name + StringDecryptor.decrypt("") + size + StringDecryptor.decrypt("") + id;
    }

    public static float getX(SceneNode node) { return node.getOriginX(); }

    /**
     * Origin X plus getScaleXValue; center uses the same getScaleXValue as the horizontal extent.
     */
    public static float getRight(SceneNode node) { return node.getOriginX() + node.getScaleXValue(); }

    public static float topOf(SceneNode node) { return node.getOriginY(); }

    /**
     * Origin Y plus getScaleX; moveTo and center use the same getScaleX as the vertical extent.
     */
    public static float bottomOf(SceneNode node) { return node.getOriginY() + node.getScaleX(); }

    public static void setX(SceneNode node, float x) { node.setPositionXY(x, node.getOriginY()); }

    public static void setPosition(SceneNode node, float x, float y) { node.setPositionXY(x, y); }

    public static void placeAt(SceneNode node, float x, float y) { node.setPositionXY(x, y); }

    // places the node's bottom edge at y
    public static void moveTo(SceneNode node, float x, float y) { node.setPositionXY(x, y - node.getScaleX()); }

    public static void center(SceneNode node, float x, float y) {
        // With getScaleXValue 100 and getScaleX 40, centring at (200, 100) places the node at
        // (150, 80).
        node.setPositionXY(x - node.getScaleXValue() * 0.5f, y - node.getScaleX() * 0.5f);
    }

    /** Weighted random index; key names the draw in the log. */
    public static int pickIndex(int[] weights, String key) {
        // Weights must be non-negative with a positive total, since nextInt throws for a bound of
        // 0. Subtracting weights until r goes negative picks each index with odd weight/total: for
        // [2, 0, 3], r=1 gives 0, while r=3 becomes 1, stays 1 past the zero weight and becomes -2
        // at index 2; a zero weight is never chosen.
        int total = 0;
        for (int w : weights) total += w;
        int r = MathUtils.random.nextInt(total), i = 0;
        while ((r -= weights[i]) >= 0) i++;
        log(key, i);
        return i;
    }

    public static int randomIndex(int[] weights, String key) { return pickIndex(weights, key); }

    public static <T> T pickByWeight(Array<T> items, ToIntFunction<T> weight) {
        // Weights are built in item order, so an index from pickIndex maps back to the same item;
        // an empty array gives a total of 0 and fails in nextInt.
        int[] weights = new int[items.size];
        for (int i = 0; i < items.size; i++) weights[i] = weight.applyAsInt(items.get(i));
        return items.get(pickIndex(weights, StringDecryptor.decrypt("")));
    }

    public static <T> T pickWeighted(Array<T> items, ToIntFunction<T> weight) { return pickByWeight(items, weight); }

    public static long timestamp() { return System.currentTimeMillis(); }

    public static <T> T create(Class<T> type) {
        try {
            // Needs a constructor reflection can call with no arguments; a ReflectionException is
            // rethrown unchecked.
            return ClassReflection.newInstance(type);
        } catch (ReflectionException e) {
            throw new GdxRuntimeException(e);
        }
    }

    public static void dispatch(String event, Object[] args) { log(event, args); }

    /** Window rectangle (for glScissor) of the stage rectangle x,y,width,height under the projection transform. */
    public static void drawClipRect(float x, float y, float width, float height, Matrix4 transform, Rectangle out) {
        // prj maps the corners to normalized device coordinates from -1 to 1, which are then
        // scaled to viewport pixels: with screen X 0 and width 800, x -0.5 gives 200. min and abs
        // keep the rectangle valid when the transform flips an axis.
        Viewport vp = FuiContext.instance.viewport;
        corner1.set(x, y, 0).prj(transform);
        corner2.set(x + width, y + height, 0).prj(transform);
        float x1 = vp.getScreenX() + (corner1.x + 1) * 0.5f * vp.getScreenWidth();
        float y1 = vp.getScreenY() + (corner1.y + 1) * 0.5f * vp.getScreenHeight();
        float x2 = vp.getScreenX() + (corner2.x + 1) * 0.5f * vp.getScreenWidth();
        float y2 = vp.getScreenY() + (corner2.y + 1) * 0.5f * vp.getScreenHeight();
        out.set(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** ABGR colour with the alpha on top, as SceneNode.updateColor packs it. */
    public static int packColor(float alpha, int rgb) {
        // Alpha goes in the top byte and the RGB bytes are swapped into ABGR order: alpha 1 and
        // rgb 0x112233 give 0xFF332211.
        return ((int) (alpha * 255f) << 24) | ((rgb & 0xFF) << 16) | (rgb & 0xFF00) | ((rgb & 0xFF0000) >> 16);
    }

    /** Writes one packed colour into the four vertices of a quad (5 floats a vertex). */
    public static void writeColor(float[] v, int off, float packed) {
        // Offsets 2, 7, 12 and 17 are the colour slot of each of the four 5-float vertices, next
        // to the u/v slots that GlyphRegion.fill writes at 3 and 4.
        v[off + 2] = v[off + 7] = v[off + 12] = v[off + 17] = packed;
    }
}
