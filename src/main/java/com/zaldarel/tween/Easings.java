/*
 * Symmetric in-out curves; Quad and Cubic join their two halves at t 0.5, where both give 0.5.
 */
package com.zaldarel.tween;

//In-out curves
public class Easings{
	public static final Easing Quad = t -> t < 0.5 ? 2 * t * t : 1 - 2 * (1 - t) * (1 - t);
	public static final Easing Cubic = t -> t < 0.5 ? 4 * t * t * t : 1 - 4 * (1 - t) * (1 - t) * (1 - t);
	public static final Easing Sine = t -> (1 - Math.cos(Math.PI * t)) / 2;
}
