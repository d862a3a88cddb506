/*
 * Read-only view of a box's right edge, top and position.
 */
package com.bridedex;

interface LayoutBox {
    float getRight();

    float getTop();

    float getPosition();
}
