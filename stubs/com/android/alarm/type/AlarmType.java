package com.android.alarm.type;

/**
 * Stand-in for the alarm kind enum com.android.alarm.type.AlarmType of an outside analytics library.
 */
public enum AlarmType {
    INTERVAL, DAILY
}
