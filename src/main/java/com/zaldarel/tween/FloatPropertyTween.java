package com.zaldarel.tween;

import com.bridedex.Animation2;
import com.bridedex.SceneNode;

public class FloatPropertyTween extends ProgressTween{
	float endValue = 0;	
	float startValue = 0;
	float delta = 0;
	Animation2 property;

	@Override
	protected void apply(float t){
		property.setValue(startValue + delta * t);
	}

	@Override
	public void captureStart(){
		startValue = property.getValue();
	}

	@Override
	public Tween attach(SceneNode target){
		this.target = target;
		this.property = (Animation2)target;
		captureStart();

		return this;
	}

	@Override
	public void reset(){
		this.target = null;
		this.property = null;
	}
}
