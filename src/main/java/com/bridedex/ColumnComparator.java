/*
 * Returns a's right edge minus b's, so smaller right edges compare lower.
 */
package com.bridedex;

class ColumnComparator extends LayoutComparator {
    @Override
    public float compare(LayoutBox a, LayoutBox b) {
        return a.getRight() - b.getRight();
    }
}
