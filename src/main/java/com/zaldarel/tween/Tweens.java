/*
 * Static factories for tweens. Each builds a tween with its duration and target values, and sets
 * easing when an ease is passed. None of these methods calls attach or start, so the caller still
 * does both. Many are aliases that forward to a single builder, such as run and action to call,
 * wait to delay, and scale and zoomTo to scaleTo.
 */
package com.zaldarel.tween;

public class Tweens{
	public static Tween call(Runnable runnable){
		// Zero duration with a Runnable and no TweenCallback; run(TweenCallback) fills the other
		// constructor slot instead.
		return new CallTween(0, runnable, null);
	}

	public static Tween run(Runnable runnable){
		return call(runnable);
	}

	public static Tween action(Runnable runnable){
		return call(runnable);
	}

	public static Tween run(TweenCallback callback){
		return new CallTween(0, null, callback);
	}

	public static Tween empty(){
		return new CallTween(0, null, null);
	}

	public static Tween noop(){
		return empty();
	}

	public static Tween delay(float duration){
		// delay, wait, after, callAfter and delayedRun all build a CallTween with the given
		// duration; they differ only in whether a Runnable or a TweenCallback is attached.
		return new CallTween(duration, null, null);
	}

	public static Tween wait(float duration){
		return delay(duration);
	}

	public static Tween delay(float duration, Runnable runnable){
		return new CallTween(duration, runnable, null);
	}

	public static Tween after(float duration, Runnable runnable){
		return delay(duration, runnable);
	}

	public static Tween callAfter(float duration, Runnable runnable){
		return delay(duration, runnable);
	}

	public static Tween delayedRun(float duration, Runnable runnable){
		return delay(duration, runnable);
	}

	public static Tween delayedRun(float duration, TweenCallback callback){
		return new CallTween(duration, null, callback);
	}

	//Calls every period, forever
	public static Tween interval(float period, Runnable runnable){
		return delay(period, runnable).setRepeat(-1);
	}

	public static Tween fade(float duration, float alpha){
		return new AlphaTween(duration, alpha);
	}

	public static Tween fadeTo(float duration, float alpha){
		return fade(duration, alpha);
	}

	public static Tween alphaTo(float duration, float alpha, EaseType ease){
		Tween t = fade(duration, alpha);
		t.easing = ease;
		return t;
	}

	public static Tween scaleTo(float duration, float scaleX, float scaleY, EaseType ease){
		Tween t = new ScaleTween(duration, scaleX, scaleY);
		// A null ease leaves easing null, which ProgressTween.update treats as linear progress.
		t.easing = ease;
		return t;
	}

	public static Tween scaleTo(float duration, float scale, EaseType ease){
		// One value fills both axes: scaleTo(0.3f, 2f, ease) builds ScaleTween(0.3, 2, 2).
		return scaleTo(duration, scale, scale, ease);
	}

	public static Tween scaleTo(float duration, float scale){
		return scaleTo(duration, scale, scale, null);
	}

	public static Tween scale(float duration, float scale, EaseType ease){
		return scaleTo(duration, scale, ease);
	}

	public static Tween scaleTween(float duration, float scale, EaseType ease){
		return scaleTo(duration, scale, ease);
	}

	public static Tween scaleWithEase(float duration, float scale, EaseType ease){
		return scaleTo(duration, scale, ease);
	}

	public static Tween zoomTo(float duration, float scale){
		return scaleTo(duration, scale);
	}

	//Scales 1 -> 1.1 -> 1 once every period, forever
	public static Tween pulse(float period){
		// Each half gets period / 2, so period 0.8 gives two 0.4 s steps. setRepeat(-1) is set on
		// the sequence, which restarts from its first child after the second one finishes.
		return sequence(scaleTo(period / 2, 1.1f), scaleTo(period / 2, 1f)).setRepeat(-1);
	}

	public static Tween moveBy(float duration, float offX, float offY, EaseType ease){
		Tween t = new MoveByTween(duration, offX, offY);
		t.easing = ease;
		return t;
	}

	public static Tween moveBy(float duration, float offX, float offY){
		return moveBy(duration, offX, offY, null);
	}

	public static Tween moveTo(float duration, float x, float y, EaseType ease){
		Tween t = new MoveToTween(duration, x, y);
		t.easing = ease;
		return t;
	}

	public static Tween moveTo(float duration, float x, float y){
		return moveTo(duration, x, y, null);
	}

	//Tweens the value of a progress node (the scale of any other node)
	public static Tween valueTo(float duration, float value, EaseType ease){
		FloatPropertyTween t = new FloatPropertyTween();
		t.duration = duration;
		t.endValue = value;
		t.easing = ease;
		return t;
	}

	public static Tween valueTo(float duration, float value){
		return valueTo(duration, value, null);
	}

	public static Tween value(float duration, float from, float to, FloatSetter setter){
		return new FloatSetterTween(duration, from, to, setter);
	}

	public static Tween lerp(float duration, float from, float to, FloatSetter setter){
		return value(duration, from, to, setter);
	}

	public static Tween tween(float duration, float from, float to, FloatSetter setter){
		return value(duration, from, to, setter);
	}

	public static Tween sequence(Tween... tweens){
		// SequenceTween stores this varargs array itself, so an array passed in directly is
		// shared, not copied.
		return new SequenceTween(tweens);
	}

	public static Tween parallel(Tween... tweens){
		return new TweenGroup(tweens);
	}

	public static Tween shake(float duration, float offX, float offY){
		return new ShakeTween(duration, offX, offY);
	}

	//Moves from (x0,y0) to (x1,y1) along a cubic Bezier curve; a repeat of -1 plays once
	public static Tween bounce(float duration, float x0, float y0, float x1, float y1, float c1x, float c1y, float c2x, float c2y, int repeat){
		Tween t = new BezierTween(duration, x0, y0, x1, y1, c1x, c1y, c2x, c2y);
		// Here -1 skips setRepeat, whereas setRepeat(-1) elsewhere means repeat forever. Any other
		// value goes through setRepeat, where 0 also leaves the tween non-repeating.
		if(repeat != -1){
			t.setRepeat(repeat);
		}
		return t;
	}

	//Disposes the target after the duration
	public static Tween removeAfter(float duration){
		return new DelayTween(duration);
	}

	public static Tween removeSelf(){
		// With a zero duration the removal happens without waiting.
		return removeAfter(0);
	}

	public static Tween numberTween(float duration, long from, long to, String prefix, String suffix, EaseType ease){
		Tween t = new NumberTween(duration, from, to, prefix, suffix);
		// prefix and suffix go into NumberTween together with the numbers; the ease is set
		// afterwards and may be null.
		t.easing = ease;
		return t;
	}

	public static Tween numberTween(float duration, long from, long to, String prefix, String suffix){
		return numberTween(duration, from, to, prefix, suffix, null);
	}
}
