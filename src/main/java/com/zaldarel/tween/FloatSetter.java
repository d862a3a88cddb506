/*
 * Callback that receives one float value.
 */
package com.zaldarel.tween;

public interface FloatSetter{
	void set(float value);
}
