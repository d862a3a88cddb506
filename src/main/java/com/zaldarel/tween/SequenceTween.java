/*
 * Plays children in array order on the sequence's own target. Each child is attached and started
 * only once the one before it finishes, and while repeating the whole list restarts from the first
 * child.
 */
package com.zaldarel.tween;

//Runs its tweens one after another on the same target
public class SequenceTween extends Tween{
	Tween[] children;
	int index = 0;

	public SequenceTween(Tween[] children){
		this.children = children;
	}

	@Override
	public Tween start(){
		super.start();

		index = 0;
		if(children.length > 0){
			// The sequence must be attached before start, because each child receives its target
			// here.
			children[0].attach(target);
			children[0].start();
		}

		return this;
	}

	@Override
	public void update(float delta){
		if(target == null || running <= 0){
			return;
		}

		elapsed+= delta;
		while(index < children.length){
			Tween child = children[index];
			child.update(delta);
			if(!child.isFinished()){
				return;
			}

			child.finish();
			if(running <= 0){ //the child removed this sequence (or its target)
				return;
			}

			index++;
			if(index < children.length){
				children[index].attach(target);
				children[index].start();
				// The loop updates the new child at once with zero time, so a ProgressTween child
				// with zero delay and duration finishes in the same frame. Time left over from the
				// finished child is not carried into the next one.
				delta = 0;
			}
		}

		if(nextCycle()){
			start();
		}
	}

	@Override
	public boolean isComplete(){
		return index >= children.length;
	}

	@Override
	public void reset(){
		for(Tween child:children){
			child.reset();
		}

		super.reset();
	}
}
