/*
 * Reports a named event once the install referrer has been fetched. The event goes to the internal
 * event pipeline and, when enabled in settings, to AppsFlyer and Adjust. trackEvent only starts
 * the asynchronous referrer fetch, and the callback hands the referrer to sendEvent. sendEvent
 * builds one event per backend, each carrying the name and the referrer. flush forwards to the
 * configured reporter and swallows any exception it throws.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsTracker {

  private static AnalyticsEvent findEvent(String type) {
    return EventTracker.getInstance().getEvent(type);
  }

  public static void flush() {
    try {
      AnalyticsConfig.getInstance().getReporter().flush();
    } catch (Exception e) {
    }
  }

  public static void trackEvent(Context context, String name) {
    AdInstallReferrer.fetch(context, new AdInstallReferrer.ReferrerCallback() {
      public void onResult(String referrer) {
        AnalyticsTracker.sendEvent(name, context, referrer);
      }
    });
  }

  private static void sendEvent(String name, Context context, String referrer) {
    // capped at one hour
    long millisSinceInstall = Math.min(Math.abs(System.currentTimeMillis() - Settings.getInstance().getInstallTime()), 3600000L);
    AnalyticsEvent event = findEvent(StringDecryptor.decrypt(""));
    event.put(StringDecryptor.decrypt(""), name);
    event.put(StringDecryptor.decrypt(""), referrer);
    event.put(StringDecryptor.decrypt(""), millisSinceInstall);
    event.send();
    if(Settings.isAppsFlyerEnabled()) {
      Map<String, Object> eventValues = new HashMap<>();
      eventValues.put(StringDecryptor.decrypt(""), name);
      eventValues.put(StringDecryptor.decrypt(""), referrer);
      AppsFlyerLib.getInstance().trackEvent(context, StringDecryptor.decrypt(""), eventValues);
    }

    if(Settings.isAdjustEnabled()) {
      String adjustToken = TrackingIds.getInstance().getAdjustToken();
      // The Adjust event is skipped entirely when the configured token is null or empty, even with
      // Adjust enabled.
      if(!TextUtils.isEmpty(adjustToken)) {
        AdjustEvent adjustEvent = new AdjustEvent(adjustToken);
        adjustEvent.addCallbackParameter(StringDecryptor.decrypt(""), name);
        adjustEvent.addCallbackParameter(StringDecryptor.decrypt(""), referrer);
        Adjust.trackEvent(adjustEvent);
      }
    }

  }
}
