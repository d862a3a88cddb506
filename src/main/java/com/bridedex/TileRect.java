package com.bridedex;

/**
 * Collision shape of a level node: a circle or a rectangle.
 */
public class TileRect {
    public float x;
    public float y;
    public float width;
    public float height;
    public float offsetX;
    public float offsetY;
    public boolean circle;
    public boolean rect;
}
