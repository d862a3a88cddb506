/*
 * Declares a load step and a dispose step for implementers.
 */
package com.bridedex;

public interface ScreenHolder {
    void load();

    void dispose();
}
