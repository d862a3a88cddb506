/*
 * Task list configuration. Each TaskItem gives an id, a name, a type, a target, and a reward value
 * with its reward type.
 */
package com.welnoTra;

import com.badlogic.gdx.utils.Array;

public class PinBallTaskPz {
    public static class TaskItem {
        public int id;
        public String name;
        public int type;
        public int target;
        public int rewardValue;
        public int rewardType;
    }

    public Array<TaskItem> taskList = new Array<>();
}
