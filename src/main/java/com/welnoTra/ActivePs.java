/*
 * Holds activity reward records keyed by string in outMap. Each Data entry carries an id, times,
 * an icon and text, two Amount values and type codes.
 */
package com.welnoTra;

import com.bridedex.Amount;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * 活动奖励数据
 */
public class ActivePs {

    public static class Data {
        public int id;
        public long createTime;
        public String icon;
        public int type;
        public String centerText;
        public Amount outVal;
        public long okTime;
        public String orderKey;
        public Amount rewardVal;
        public int collectValueType;
    }

    public ObjectMap<String, Data> outMap = new ObjectMap<>();
}
