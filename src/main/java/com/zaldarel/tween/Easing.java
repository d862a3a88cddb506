/*
 * Maps progress t to eased progress. smooth is 3t²−2t³, which gives 0→0, 0.5→0.5 and 1→1.
 */
package com.zaldarel.tween;

public interface Easing{
	Easing smooth = t -> t * t * (3 - 2 * t);
	Easing bounce = EaseType.BounceOut;

	public double apply(double t);
}
