package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Analytics com.google.firebase.analytics.FirebaseAnalytics (not shipped with the project):
 * only the members the project calls. Logged events are recorded in memory (names in {@link #logged}).
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    public final List<String> logged = new ArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        logged.add(name);
    }
}
