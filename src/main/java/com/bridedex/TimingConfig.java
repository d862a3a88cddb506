/*
 * Stores a float copied from a TimingSource's duration when constructed, initially 1.
 */
package com.bridedex;

class TimingConfig {
    float value = 1f;
    TimingConfig(TimingSource p) { value = p.getDuration(); }
}
