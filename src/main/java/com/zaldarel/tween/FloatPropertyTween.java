/*
 * Animates one float from a value captured in attach to endValue. For a ProgressBar that float is
 * its value; for any other node it is the node's scale, applied to both axes. onStart computes
 * delta, and apply writes start+delta*t: with start 0.2 and end 1, t 0.5 gives 0.6.
 */
package com.zaldarel.tween;

import com.bridedex.ProgressBar;
import com.bridedex.SceneNode;

public class FloatPropertyTween extends ProgressTween{
	float endValue = 0;	
	float startValue = 0;
	float delta = 0;
	ProgressBar property;

	@Override
	protected void apply(float t){
		if(property == null){ //not a progress node: the value is its scale
			target.setScale(startValue + delta * t, startValue + delta * t);
			return;
		}
		property.setValue(startValue + delta * t);
	}

	@Override
	public void captureStart(){
		startValue = property == null ? target.getScaleXValue() : property.getValue();
	}

	@Override
	public void onStart(){
		delta = endValue - startValue;
	}

	@Override
	public Tween to(float endValue){
		this.endValue = endValue;

		return this;
	}

	@Override
	public Tween attach(SceneNode target){
		this.target = target;
		// Picks the property here so captureStart reads the matching start value.
		this.property = target instanceof ProgressBar ? (ProgressBar)target : null;
		captureStart();

		return this;
	}

	@Override
	public void reset(){
		// Dropping both references leaves the tween detached until the next attach.
		this.target = null;
		this.property = null;
	}
}
