/*
 * Holds a single float read from the DataReader when constructed.
 */
package com.bridedex;

class DelayValue {
	float value = 0;

	DelayValue(DataReader input) {
		value = input.readFloat();
	}
}
