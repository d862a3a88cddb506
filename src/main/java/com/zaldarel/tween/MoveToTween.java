/*
 * Moves the target to an absolute end point. onStart snaps the target to the captured start and
 * derives the delta as end minus start: start (2,2) and end (6,0) give delta (4,-2).
 */
package com.zaldarel.tween;

public class MoveToTween extends MoveByTween{
	public MoveToTween(float duration, float endX, float endY){
		this.duration = duration;
		this.endX = endX;
		this.endY = endY;
	}

	@Override
	public void onStart(){

		target.setPositionXY(startX, startY);

		deltaX = endX - startX;
		deltaY = endY - startY;
	}

	@Override
	public Tween moveBy(float endX, float endY){
		this.endX = endX;
		this.endY = endY;
		deltaX = endX - startX;
		deltaY = endY - startY;
		return this;
	}
}
