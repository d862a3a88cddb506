/*
 * Supplies floats one at a time through readFloat.
 */
package com.bridedex;

interface DataReader {
    float readFloat();
}
