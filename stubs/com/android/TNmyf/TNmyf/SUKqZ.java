package com.android.TNmyf.TNmyf;

/**
 * Stand-in for the grade category enum com.android.TNmyf.TNmyf.SUKqZ of an outside library;
 * only the constants unnamed.Grade uses.
 */
public enum SUKqZ {
    TNmyf,
    SUKqZ,
    Pcjyj,
    aQBKV,
    eYiSb
}
