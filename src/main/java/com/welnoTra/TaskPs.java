/*
 * Saved task progress: the ids of claimed tasks and a day index.
 */
package com.welnoTra;

import com.badlogic.gdx.utils.Array;

public class TaskPs {
    public Array<Integer> claimTaskIds = new Array<>();
    public int dayIndex;
}
