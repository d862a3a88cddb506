/*
 * Returns a's top minus b's top, so boxes with smaller tops compare lower.
 */
package com.bridedex;

class RowComparator extends LayoutComparator {
    @Override
    public float compare(LayoutBox a, LayoutBox b) {
        return a.getTop() - b.getTop();
    }
}
