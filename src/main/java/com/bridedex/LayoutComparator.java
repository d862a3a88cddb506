/*
 * Compares two LayoutBoxes and returns a float rather than an int.
 */
package com.bridedex;

abstract class LayoutComparator {
    public abstract float compare(LayoutBox a, LayoutBox b);
}
