package com.android.alarm.type;

/**
 * Stand-in for the alarm kind enum com.android.alarm.type.AlarmType of the original app's analytics library.
 */
public enum AlarmType {
    INTERVAL, DAILY
}
