/*
 * Fires its runnable and then its callback once elapsed reaches delay plus duration. nextCycle
 * decides whether elapsed restarts at 0 for another round.
 */
package com.zaldarel.tween;

//Calls back when its duration is over; when repeating, once every duration
public class CallTween extends Tween{
	Runnable runnable;
	TweenCallback callback;

	public CallTween(float duration, Runnable runnable, TweenCallback callback){
		this.duration = duration;
		this.runnable = runnable;
		this.callback = callback;
	}

	@Override
	public void update(float delta){
		if(target == null || running <= 0){
			return;
		}

		elapsed+= delta;
		if(isComplete()){
			boolean again = nextCycle();
			if(runnable != null){
				runnable.run();
			}
			if(callback != null){
				callback.run(this);
			}
			if(again){
				// Resetting to 0 also drops any overshoot, so a repeat waits the full delay plus
				// duration again.
				elapsed = 0;
			}
		}
	}

	@Override
	public boolean isComplete(){
		return elapsed >= delay + duration;
	}
}
