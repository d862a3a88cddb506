/*
 * Runs child tweens in parallel on the group's target. start attaches and starts every child, and
 * update advances the running children and finishes those that are done. The group is complete
 * when no running child is left unfinished, and with repeat set it restarts.
 */
package com.zaldarel.tween;

public class TweenGroup extends Tween{
	Tween[] children;
	boolean allDone = false;

	public TweenGroup(Tween[] children){
		this.children = children;
	}

	@Override
	public void update(float delta){
		if(target == null || running <= 0){
			return;
		}

		elapsed+= delta;

		// Starts at true, so a group with no running children completes on its first update.
		allDone = true;
		for(Tween child:children){
			if(child.running != 0){
				child.update(delta);
				if(child.isFinished()){
					child.finish();
				}else{
					allDone = false;
				}
			}
		}

		if(isComplete()){
			if(repeat){
				start();
				cycles++;
			}
		}
	}

	@Override
	public Tween start(){
		super.start();

		if(children != null){
			for(Tween child:children){
				child.attach(target);
				child.start();
			}
		}

		return this;
	}

	@Override
	public boolean isComplete(){
		return allDone;
	}

	@Override
	public void reset(){
		// Children are reset only when the group has a target.
		if(target != null){
			running = 0;

			for(Tween child:children){
				child.reset();
			}
		}

		super.reset();
	}
}
