/*
 * Drives subclasses with a progress value from 0 to 1: start snapshots the target through
 * captureStart and then onStart, and each update turns elapsed time into eased progress and passes
 * it to apply.
 */
package com.zaldarel.tween;

public abstract class ProgressTween extends Tween{
	protected abstract void apply(float t);

	@Override
	public Tween start(){
		super.start();
		captureStart();
		onStart();

		return this;
	}

	@Override
	public void update(float delta){
		if(target == null || running <= 0){
			return;
		}

		elapsed+= delta;
		if(elapsed >= delay){
			// Example: delay 0.5, duration 2 and elapsed 1.5 give t 0.5. A zero duration jumps
			// straight to 1 once the delay has passed.
			float t = duration > 0 ? Math.min(1f, (elapsed - delay) / duration) : 1f;
			apply(easing == null ? t : (float)easing.apply(t));
		}

		// When repeating, elapsed restarts at 0, so each cycle waits out the delay again and runs
		// from the same captured start.
		if(isComplete() && nextCycle()){
			elapsed = 0;
		}
	}

	@Override
	public boolean isComplete(){
		return elapsed >= delay + duration;
	}
}
