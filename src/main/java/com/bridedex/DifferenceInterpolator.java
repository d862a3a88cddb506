/*
 * Signed distance between two layout boxes: the first position minus the second's.
 */
package com.bridedex;

class DifferenceInterpolator extends BoxMeasure {
    @Override
    public float distance(LayoutBox em1, LayoutBox em2) {
        return em1.getPosition() - em2.getPosition();
    }
}
