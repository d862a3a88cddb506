/*
 * Forwards analytics events to Firebase Analytics by name only, with no parameters, so trackEvent
 * and logEvent behave the same. The Firebase instance is created lazily on the first event and
 * then reused.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseEventSink implements EventSink {


    private static final String FIREBASE_CLASS_NAME = StringDecryptor.decrypt("");

    FirebaseEventSink(Context context) {
        this.context = context;

    }

    private FirebaseAnalytics firebase;
    private Context context;

    @Override
    public void trackEvent(AnalyticsEvent event) {
        logToFirebase(event);
    }

    @Override
    public void logEvent(AnalyticsEvent event) {
        logToFirebase(event);
    }

    private void logToFirebase(AnalyticsEvent event) {
        try {
            if (firebase == null) {
                // fails here if Firebase is not on the classpath
                Class.forName(FIREBASE_CLASS_NAME);
                firebase = FirebaseAnalytics.getInstance(context);
            }

            firebase.logEvent(event.getName(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
