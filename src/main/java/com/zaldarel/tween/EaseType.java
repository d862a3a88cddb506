/*
 * Easing curves that map progress t in 0..1 to eased progress; each gives 0 at t 0 and 1 at t 1.
 */
package com.zaldarel.tween;

public enum EaseType implements Easing{
	QuadIn{
		@Override
		public double apply(double t){
			return t * t;
		}
	},
	QuadOut{
		@Override
		public double apply(double t){
			return t * (2 - t);
		}
	},
	QuartIn{
		@Override
		public double apply(double t){
			return t * t * t * t;
		}
	},
	QuartOut{
		@Override
		public double apply(double t){
			t = 1 - t;
			return 1 - t * t * t * t;
		}
	},
	CircIn{
		@Override
		public double apply(double t){
			return 1 - Math.sqrt(1 - t * t);
		}
	},
	BounceOut{
		@Override
		public double apply(double t){
			// Four parabolic arcs; t 0.5 falls in the second, giving 7.5625 × (0.5 − 0.5455)² +
			// 0.75 ≈ 0.766.
			if(t < 1 / 2.75){
				return 7.5625 * t * t;
			}else if(t < 2 / 2.75){
				t-= 1.5 / 2.75;
				return 7.5625 * t * t + 0.75;
			}else if(t < 2.5 / 2.75){
				t-= 2.25 / 2.75;
				return 7.5625 * t * t + 0.9375;
			}
			t-= 2.625 / 2.75;
			return 7.5625 * t * t + 0.984375;
		}
	}
}
