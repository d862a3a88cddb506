/*
 * Physics world shapes stored as arrays of polygons and circles. Each shape has internal and
 * sensor flags, a type code and a label. Restitution and friction are boxed Float, so unlike the
 * primitive fields they can be null.
 */
package com.welnoTra;

public class WorldShapeXS {
    // 多边形形状
    public PolygonInfo[] polygons;

    // 圆形形状
    public CircleInfo[] circles;

    public static class PolygonInfo {
        public boolean isInternal;
        public int boxShapeType;
        public float[] points;
        public boolean isSensor;
        public String label;
        public Float restitution;
        public Float friction;
    }

    public static class CircleInfo {
        public boolean isInternal;
        public int boxShapeType;
        public float x;
        public float y;
        public float radius;
        public boolean isSensor;
        public String label;
        /**
         * Only circles carry the pillar flag, and polygons have no equivalent field.
         */
        public boolean isPillar;
        public Float restitution;
        public Float friction;
    }
}
