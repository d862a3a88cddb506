/*
 * Plain data with no behaviour: a frame count, values and their frame indices.
 */
package com.bridedex;

class KeyframeData {
    int frameCount;
    Object firstValue;
    Object[] values;
    int[] frameIndices;

    static class IntValue {
        int value;
    }
}
