package com.zaldarel.tween;

public interface Easing{
	public double ease(double t);
}
