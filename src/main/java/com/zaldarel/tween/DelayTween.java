/*
 * Tween that only counts time while it is running and has a target. It completes once elapsed
 * reaches delay, and finishing disposes the target node.
 */
package com.zaldarel.tween;

class DelayTween extends Tween{
	DelayTween(float delay){
		this.delay = delay;
	}

	@Override
	public void update(float delta){
		if(target == null || running <= 0){
			return;
		}

		elapsed+= delta;
	}

	@Override
	public boolean isComplete(){
		return elapsed >= delay;
	}

	@Override
	public void finish(){
		target.dispose();
		super.finish();
	}
}
