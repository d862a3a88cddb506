/*
 * Destination for analytics events; EventHub.flush passes every drained event to logEvent.
 */
package unnamed;

public interface EventSink {
    void trackEvent(AnalyticsEvent event);

    void logEvent(AnalyticsEvent event);
}
