/*
 * Shared state and defaults for tweens: a target SceneNode, a running flag, elapsed, delay and
 * duration, repeat bookkeeping and an optional easing. Subclasses define progress in update and
 * the end of a cycle in isComplete, and isFinished and nextCycle add repeating on top. Setters
 * return this for chaining, and to, moveBy, captureStart and onStart are no-op hooks.
 */
package com.zaldarel.tween;

import com.bridedex.SceneNode;

public abstract class Tween{
	public long id = 0;
	public Tween next = null;
	public Tween prev = null;
	public SceneNode target = null;
	/**
	 * Set to 1 by start and to 0 by finish or reset; the update methods shown stop when it is 0 or
	 * below.
	 */
	public int running = 0;
	public float elapsed = 0;
	public float delay = 0;
	public float duration = 0;
	public boolean repeat = false;
	public int repeatCount = 0;
	public int cycles = 0;
	public String name = null;
	public Easing easing = null;

	public Tween attach(SceneNode target){
		this.target = target;

		return this;
	}

	public Tween start(){
		running = 1;
		elapsed = 0;

		return this;
	}

	public abstract void update(float delta);

	public abstract boolean isComplete();

	public boolean isFinished(){
		return isComplete() && !repeat;
	}

	//Counts a finished cycle; true when the tween runs once more
	boolean nextCycle(){
		if(!repeat){
			return false;
		}

		cycles++;
		// Example: repeatCount 3 returns true after the first and second completions and false at
		// the third, which clears repeat so that isFinished turns true. A count of -1 never
		// reaches this limit.
		if(repeatCount > 0 && cycles >= repeatCount){
			repeat = false;
			return false;
		}

		return true;
	}

	public void finish(){
		running = 0;
	}

	public void reset(){
		target = null;
		running = 0;
	}

	public int getKind(){
		return 0;
	}

	public Tween setDelay(float delay){
		this.delay = delay;

		return this;
	}

	public Tween setDuration(float duration){
		this.duration = duration;

		return this;
	}

	//A count of -1 repeats forever
	public Tween setRepeat(int count){
		repeatCount = count;
		repeat = count != 0;

		return this;
	}

	public Tween setRepeatCount(int count){
		return setRepeat(count);
	}

	public Tween setScale(float value){
		return to(value);
	}

	public Tween setTag(String name){
		this.name = name;

		return this;
	}

	public Tween to(float value){
		return this;
	}

	public Tween moveBy(float x, float y){
		return this;
	}

	public void captureStart(){
	}

	public void onStart(){
	}
}
