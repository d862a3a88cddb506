/*
 * Ad counters: total and daily video completions, per-key play counts, daily play counts,
 * per-round open counts and total counts, plus full ad triggers keyed by int.
 */
package com.welnoTra;

import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.ObjectMap;

import unnamed.StringDecryptor;

public class GgSj {
    public int totalVideoFinishCount;
    public int dailyVideoFinishCount;
    public ObjectMap<String, Integer> playCount = new ObjectMap<>();
    public ObjectMap<String, Integer> dailyPlayCount = new ObjectMap<>();
    public ObjectMap<String, Integer> roundOpenCount = new ObjectMap<>();
    public ObjectMap<String, Integer> totalCount = new ObjectMap<>();
    public IntMap<FullAdTrigger> fullAdTriggers = new IntMap<>();

    public static class FullAdTrigger {
        public int total = 0;
        public int roundCount = 0;
        public int interval = 0;

        /**
         * Joins total, roundCount and interval with label strings placed between them.
         */
        @Override
        public String toString() {
            return StringDecryptor.decrypt("") + this.total + StringDecryptor.decrypt("") + this.roundCount
                    + StringDecryptor.decrypt("") + this.interval;
        }
    }

}
