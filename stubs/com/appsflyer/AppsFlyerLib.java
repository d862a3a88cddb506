package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the AppsFlyer SDK entry point com.appsflyer.AppsFlyerLib (not shipped with the project): only the
 * members the project calls. Tracked events (name and values) are recorded in memory ({@link #tracked}).
 */
public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    public final List<Object[]> tracked = new ArrayList<>();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        tracked.add(new Object[]{eventName, eventValues});
    }
}
