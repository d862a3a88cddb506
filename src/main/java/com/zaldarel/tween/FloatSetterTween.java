/*
 * Sends start+delta*t to a FloatSetter callback. The start value is fixed by the constructor, so
 * captureStart has nothing to read, and onStart writes the start value immediately.
 */
package com.zaldarel.tween;

public class FloatSetterTween extends ProgressTween{
	float startValue = 0f;
	float endValue = 0f;
	FloatSetter setter;
	float delta = 0f;

	public FloatSetterTween(float duration, float start, float end, FloatSetter setter){
		this.duration = duration;
		this.startValue = start;
		this.endValue = end;
		this.setter = setter;
	}
	
	@Override
	public void onStart(){
		if(setter != null){
			setter.set(startValue);
		}
		delta = endValue - startValue;
	}

	@Override
	protected void apply(float t){
		if(setter != null){
			setter.set(startValue + delta * t);
		}
	}

	@Override
	public void captureStart(){
	}

	@Override
	public Tween to(float endValue){
		this.endValue = endValue;
		// Recomputes delta here so it is already valid before onStart runs.
		delta = this.endValue - startValue;

		return this;
	}
}
