package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Adjust SDK entry point com.adjust.sdk.Adjust (not shipped with the project): only the members the
 * project calls. Tracked events are recorded in memory ({@link #tracked}).
 */
public final class Adjust {
    public static final List<AdjustEvent> tracked = new ArrayList<>();

    public static void trackEvent(AdjustEvent event) {
        tracked.add(event);
    }
}
