package com.safedk.android.utils;

/**
 * Stand-in for SafeDK's com.safedk.android.utils.Logger (instrumentation left in the app): logs nothing.
 */
public class Logger {
    public static void d(String message) {
    }
}
