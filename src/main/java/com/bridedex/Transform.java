package com.bridedex;

import com.badlogic.gdx.math.Matrix4;

public class Transform {

    /** Applies the linear part of m to the vector (v[off], v[off + 1]); the translation is left out. */
    public static void transformVector(float[] v, int off, Matrix4 m) {
        float x = v[off], y = v[off + 1];
        v[off] = x * m.val[Matrix4.M00] + y * m.val[Matrix4.M01];
        v[off + 1] = x * m.val[Matrix4.M10] + y * m.val[Matrix4.M11];
    }
}
