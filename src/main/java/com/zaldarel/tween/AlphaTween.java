/*
 * Fades the target's alpha in a straight line. captureStart must run before onStart, which
 * computes the change, and apply sets start plus change × t.
 */
package com.zaldarel.tween;

public class AlphaTween extends ProgressTween{
	float endValue = 0;
	float startValue = 0;
	float delta = 0;

	public AlphaTween(float duration, float alpha){
		this.duration = duration;
		this.endValue = alpha;
	}

	@Override
	protected void apply(float t){
		target.setAlpha(startValue + delta * t);
	}

	@Override
	public void captureStart(){
		startValue = target.getAlpha();
	}

	@Override
	public void onStart(){
		delta = endValue - startValue;
	}
}
