/*
 * Anything that can report a duration as a float.
 */
package com.bridedex;

interface TimingSource {
    float getDuration();
}
