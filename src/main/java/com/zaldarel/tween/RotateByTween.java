/*
 * Rotates the target by a fixed offset: captureStart reads the current rotation, and apply adds
 * offset times progress to it, so the value given to moveBy becomes the delta.
 */
package com.zaldarel.tween;

public class RotateByTween extends ProgressTween {
	float endValue = 0;	
	float startValue = 0;
	float delta = 0;

	@Override
	protected void apply(float t) {
		target.setRotation(startValue + delta * t);
	}

	@Override
	public void captureStart() {
		startValue = target.getRotation();
	}

	@Override
	public Tween moveBy(float offset, float unused){ //Second value ignored
		endValue = startValue + offset;
		delta = offset;

		return this;
	}
}
