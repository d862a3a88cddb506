package com.android.data.record;

/**
 * Stand-in for the record queue enum com.android.data.record.RecordType of an outside analytics library.
 */
public enum RecordType {
    PRIMARY, BACKUP
}
