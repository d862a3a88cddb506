/*
 * Counters for spins today and in total, with a version, a spin state and a normal reward time.
 */
package com.welnoTra;

public class LhPzs {
    public int todaySpinTotal;

    public int normalRewardTime;

    public int version;
    public int spinTotal;
    public int spinState;
}
