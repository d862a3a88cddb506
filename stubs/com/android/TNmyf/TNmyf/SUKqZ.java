package com.android.TNmyf.TNmyf;

/**
 * Stand-in for the obfuscated grade category enum com.android.TNmyf.TNmyf.SUKqZ of the original
 * app (not in the repository); only the constants unnamed.Grade uses.
 */
public enum SUKqZ {
    TNmyf,
    SUKqZ,
    Pcjyj,
    aQBKV,
    eYiSb
}
