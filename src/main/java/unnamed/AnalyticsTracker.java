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
    return AdManager.getInstance().getEvent(type);
  }

  public static void flush() {
    try {
      AdManager.getInstance().getDispatcher().getQueue().flush();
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
    AnalyticsEvent event = findEvent(ConfigKeys.get(""));
    event.put(ConfigKeys.get(""), name);
    event.put(ConfigKeys.get(""), referrer);
    event.put(ConfigKeys.get(""), millisSinceInstall);
    event.send();
    if(Settings.isAppsFlyerEnabled()) {
      Map<String, Object> eventValues = new HashMap<>();
      eventValues.put(ConfigKeys.get(""), name);
      eventValues.put(ConfigKeys.get(""), referrer);
      AppsFlyerLib.getInstance().trackEvent(context, ConfigKeys.get(""), eventValues);
    }

    if(Settings.isAdjustEnabled()) {
      String adjustToken = TrackingIds.getInstance().getAdjustToken();
      if(!TextUtils.isEmpty(adjustToken)) {
        AdjustEvent adjustEvent = new AdjustEvent(adjustToken);
        adjustEvent.addCallbackParameter(ConfigKeys.get(""), name);
        adjustEvent.addCallbackParameter(ConfigKeys.get(""), referrer);
        Adjust.trackEvent(adjustEvent);
      }
    }

  }
}
