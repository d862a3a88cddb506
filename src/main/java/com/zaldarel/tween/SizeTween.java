/*
 * Resizes the target through setSizeLimited from a captured start toward endX and endY. startX
 * comes from getScaleXValue and startY from getScaleX.
 */
package com.zaldarel.tween;

public class SizeTween extends ProgressTween{
	float endX = 0;
	float endY = 0;
	float startX = 0;
	float startY = 0;
	float deltaX = 0;
	float deltaY = 0;

	@Override
	protected void apply(float t){
		target.setSizeLimited(startX + deltaX * t, startY + deltaY * t);
	}

	@Override
	public void captureStart(){
		startX = target.getScaleXValue();
		startY = target.getScaleX();
	}

	@Override
	public void onStart(){
		deltaX = endX - startX;
		deltaY = endY - startY;
	}
}
