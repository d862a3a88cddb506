/*
 * Stamps requests with increasing ids and creation times, and reports reaching an ad point as an
 * analytics event.
 */
package unnamed;

/**
 * 广告请求编号与广告点上报
 */
public class AdRequests {
    /**
     * Starts at 1 and only advances inside the synchronized create, so concurrent calls get
     * distinct ids.
     */
    private static long nextId = 1;

    public static synchronized AdParams create(AdParams params) {
        params.requestId = nextId++;
        params.requestTime = System.currentTimeMillis();
        return params;
    }

    /** 上报“到达广告点” */
    public static void report(int positionId, AdParams params) {
        AnalyticsEvent event = EventTracker.getInstance().createEvent("ad_point");
        event.put("position", positionId);
        event.put("tag", params.getTag());
        event.send();
    }
}
