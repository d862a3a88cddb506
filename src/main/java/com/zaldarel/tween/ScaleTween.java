/*
 * Moves the target's x and y from the values read at start toward endX and endY. onStart runs
 * after captureStart, so the deltas are taken from the freshly read start point.
 */
package com.zaldarel.tween;

public class ScaleTween extends ProgressTween {

	float endX = 0;
	float endY = 0;
	float startX = 0;
	float startY = 0;
	float deltaX = 0;
	float deltaY = 0;

	public ScaleTween(float duration, float endX, float endY) {
		this.duration = duration;
		this.endX = endX;
		this.endY = endY;
	}

	@Override
	protected void apply(float t) {
		target.setPosition(startX + deltaX * t, startY + deltaY * t);
	}

	@Override
	public void captureStart() {
		startX = target.getX();
		startY = target.getY();
	}

	@Override
	public void onStart() {
		deltaX = endX - startX;
		deltaY = endY - startY;
	}
}
