/*
 * The rest point is the target's origin from getOriginX and getOriginY, read at start. Each update
 * before progress 1 picks fresh random offsets within plus or minus offX and offY, and progress 1
 * lands exactly on the rest point, so a zero duration never jitters.
 */
package com.zaldarel.tween;

import com.badlogic.gdx.math.MathUtils;

//Jitters the position by up to the offsets, then puts it back
public class ShakeTween extends ProgressTween{
	float offX = 0;
	float offY = 0;
	float startX = 0;
	float startY = 0;

	public ShakeTween(float duration, float offX, float offY){
		this.duration = duration;
		this.offX = offX;
		this.offY = offY;
	}

	@Override
	protected void apply(float t){
		if(t < 1f){
			target.setPositionXY(startX + MathUtils.random(-offX, offX), startY + MathUtils.random(-offY, offY));
		}else{
			target.setPositionXY(startX, startY);
		}
	}

	@Override
	public void captureStart(){
		startX = target.getOriginX();
		startY = target.getOriginY();
	}
}
