/*
 * Every logEvent overload funnels into one private method that reports through the AdPointCallback
 * taken from the AdManager. Missing numbers and a missing builder travel as null.
 */
package unnamed;

import com.telmelio.game.AdManager;

/**
 * 打点基类：事件经 AdPointCallback.report(512, ...) 交给平台上报
 */
public class EventTrackerBase {
    protected AdManager manager;
    protected AdPointCallback adPoints;

    public EventTrackerBase(AdManager manager) {
        this.manager = manager;
        // Read once here, so a later change to manager.adCallback is not picked up.
        this.adPoints = manager.adCallback;
    }

    public void logEvent(String name) {
        logEvent(name, null, null, null);
    }

    public void logEvent(String name, int a) {
        logEvent(name, a, null, null);
    }

    public void logEvent(String name, int a, int b) {
        logEvent(name, a, b, null);
    }

    public void logEvent(String name, AdEventTracker.EventBuilder builder) {
        logEvent(name, null, null, builder);
    }

    public void logEvent(String name, int a, AdEventTracker.EventBuilder builder) {
        logEvent(name, a, null, builder);
    }

    public void logEvent(String name, int a, int b, AdEventTracker.EventBuilder builder) {
        // The Integer casts select the private overload; without them this call would resolve to
        // itself and recurse.
        logEvent(name, (Integer) a, (Integer) b, builder);
    }

    private void logEvent(String name, Integer a, Integer b, AdEventTracker.EventBuilder builder) {
        adPoints.report(512, name, a, b, builder == null ? null : builder.params);
    }
}
