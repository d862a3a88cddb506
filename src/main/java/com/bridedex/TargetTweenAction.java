/*
 * Action that builds a ScaleTween from TweenTarget data in attach and hands it to its owner node
 * when elapsed reaches exactly 1. attach must run before update or detach.
 */
package com.bridedex;

import com.zaldarel.tween.ScaleTween;

class TargetTweenAction extends TweenAction{
	TweenTarget target;
	ScaleTween tween;

	@Override
	void detach(SceneNode owner){
		if(tween.id != 0){
			owner.registerTween(tween);
		}
	}

	@Override
	void attach(Object data){
		float scale;
		target = (TweenTarget)data;

		// Start and end scale are both target.scale.
		tween = new ScaleTween(target.duration, scale = target.scale, scale);
	}

	@Override
	void onReset(SceneNode owner){

	}

	@Override
	void update(SceneNode owner, float elapsed){
		// Compares for exactly 1, so the tween is handed over only when elapsed lands on that
		// value.
		if(elapsed == 1f){
			if(tween.id != 0){
				owner.registerTween(tween);
			}

			owner.addTween(tween);
		}
	}

	@Override
	void onAdd(SceneNode owner){

	}

	@Override
	void onEvent(Object event, Object data){

	}
}
