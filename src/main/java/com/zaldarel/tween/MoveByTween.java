/*
 * Moves the target by a fixed offset from the origin it reads at start. onStart reads the origin
 * again, so the offset applies from wherever the node is when the tween starts: origin (10,5) with
 * offset (4,-2) is at (12,4) when t is 0.5.
 */
package com.zaldarel.tween;

public class MoveByTween extends ProgressTween{
	float endX = 0;
	float endY = 0;
	float startX = 0;
	float startY = 0;
	float deltaX = 0;
	float deltaY = 0;

	@Override
	public int getKind(){
		// Kind 1 lets TweenManager.removeByKind select movement tweens.
		return 1;
	}

	public MoveByTween(){

	}

	public MoveByTween(float duration, float offX, float offY){
		this.duration = duration;
		deltaX = offX;
		deltaY = offY;
	}

	@Override
	public void onStart(){
		startX = target.getOriginX();
		startY = target.getOriginY();
		endX = startX + deltaX;
		endY = startY + deltaY;
	}

	@Override
	protected void apply(float t){
		target.setPositionXY(startX + deltaX * t, startY + deltaY * t);
	}

	@Override
	public void captureStart(){
		startX = target.getOriginX();
		startY = target.getOriginY();
	}

	@Override
	public Tween moveBy(float endX, float endY){
		this.endX = startX + endX;
		this.endY = startY + endY;
		deltaX = endX;
		deltaY = endY;
		return this;
	}
}
