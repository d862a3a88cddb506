package com.zaldarel.tween;

//Moves along a cubic Bezier curve; the control points are given as fractions of the way from start to end
public class BezierTween extends ProgressTween{
	float x0, y0, x1, y1;
	float cx1, cy1, cx2, cy2;

	public BezierTween(float duration, float x0, float y0, float x1, float y1, float c1x, float c1y, float c2x, float c2y){
		this.duration = duration;
		this.x0 = x0;
		this.y0 = y0;
		this.x1 = x1;
		this.y1 = y1;
		cx1 = x0 + (x1 - x0) * c1x;
		cy1 = y0 + (y1 - y0) * c1y;
		cx2 = x0 + (x1 - x0) * c2x;
		cy2 = y0 + (y1 - y0) * c2y;
	}

	@Override
	protected void apply(float t){
		float u = 1 - t;
		float a = u * u * u;
		float b = 3 * u * u * t;
		float c = 3 * u * t * t;
		float d = t * t * t;
		target.setPositionXY(a * x0 + b * cx1 + c * cx2 + d * x1, a * y0 + b * cy1 + c * cy2 + d * y1);
	}
}
