/*
 * Counts a number on the target, cast to Label, from from to to; each apply writes prefix, value
 * and suffix. A non-zero divisor shows value / divisor with the unit. Otherwise a set unit picks a
 * formatValue form, and with neither, plain digits are shown.
 */
package com.zaldarel.tween;

import com.bridedex.Debug;
import com.bridedex.Label;

import unnamed.StringDecryptor;

//Counts a number on a Label from one value to another
public class NumberTween extends ProgressTween{
	long from = 0;
	long to = 0;
	String prefix;
	String suffix;
	String unit = null;
	long divisor = 0;

	public NumberTween(float duration, long from, long to, String prefix, String suffix){
		this.duration = duration;
		this.from = from;
		this.to = to;
		this.prefix = prefix;
		this.suffix = suffix;
	}

	public void setUnit(String unit){
		this.unit = unit;
	}

	//Shows the value divided by the divisor, in the unit
	public void setDivisorAndUnit(long divisor, String unit){
		this.divisor = divisor;
		this.unit = unit;
	}

	@Override
	protected void apply(float t){
		// Computed in double and truncated toward zero, so going from 0 to 10 at t 0.55 shows 5.
		long value = (long)(from + (to - from) * (double)t);
		String val = value + "";
		if(divisor != 0){
			val = Debug.formatValue(unit, (double)value / divisor + 1e-6);
		}else if(unit != null){
			val = unit.equals(StringDecryptor.decrypt("")) ? Debug.formatValue(value) : Debug.formatValue(unit, value);
		}
		((Label)target).setText(prefix + val + (suffix != null ? suffix : ""));
	}
}
