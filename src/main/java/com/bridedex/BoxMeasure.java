/*
 * Abstract distance measure between two LayoutBox values, defined by subclasses.
 */
package com.bridedex;

abstract class BoxMeasure {
    public abstract float distance(LayoutBox a, LayoutBox b);
}
