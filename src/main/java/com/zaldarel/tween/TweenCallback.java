/*
 * One-method callback that receives a tween; Tweens.run and delayedRun wrap it in a CallTween.
 */
package com.zaldarel.tween;

public interface TweenCallback{
	void run(Tween tween);
}
