/*
 * Plain holder of a float duration and a float scale.
 */
package com.bridedex;

class TweenTarget {
    float duration;
    float scale;
}
