/*
 * Sends one analytics event through the AnalyticsSession obtained in init, so init must run before
 * sendReport. sendReport clears the session and fills in the referrer, URL, session and device
 * ids, and campaign fields. It then picks a single action from the first true flag in a fixed
 * order, sends it, and commits preferences only when the send reports success.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class ReportBuilder {
    
    Context context;
    AnalyticsSession recorder;
    
    public void init(Context context) {
        this.context = context;
        recorder = AnalyticsSession.getInstance(context);
    }
    
    protected void sendReport(boolean isShowBannerFirstTime, boolean isShowBannerIntent, boolean isShowBanner, boolean isShowBannerInstall, boolean isShowBannerRetention, boolean isShowInterIntent, boolean isShowInter, boolean isDefault, String currentUrl, String adcnt, String adcreative, String adtype, String sessionId, String deviceId, String utmcampaign, String utmSource, String utmMedium) {
        boolean status = true;
        // Reset first so values from an earlier report cannot leak into this one.
        recorder.reset();
        recorder.setReferrer("");
        recorder.setCachedUrl(currentUrl);
        
        recorder.setSessionId(sessionId);
        recorder.setDeviceId(deviceId);
        
        recorder.setCampaign(utmcampaign);
        recorder.setSource(utmSource);
        recorder.setMedium(utmMedium);
        
        // Only the first true flag wins, and the order differs from the parameter order:
        // isShowBanner is checked before isShowBannerIntent. For example, if both
        // isShowBannerFirstTime and isShowBanner are true, only the first-time branch runs.
        if (isShowBannerFirstTime) {
            recorder.setAction(StringDecryptor.decrypt(""));
            status = recorder.sendOnce();
        } else if (isShowBanner) {
            recorder.setAction(StringDecryptor.decrypt(""));
            status = recorder.sendOnce();
        } else if (isShowBannerIntent) {
            recorder.setAction(StringDecryptor.decrypt(""));
            status = recorder.sendOnce();
        } else if (isShowBannerInstall) {
            recorder.setAction(StringDecryptor.decrypt(""));
            status = recorder.sendOnce();
        } else if (isShowBannerRetention) {
            recorder.setAction(StringDecryptor.decrypt(""));
            status = recorder.sendOnce();
        } else if (isShowInterIntent) {
            // Both interstitial branches use adcnt as the action and send through sendSessionEvent
            // instead of sendOnce.
            recorder.setAction(adcnt);
            status = recorder.sendSessionEvent();
        } else if (isShowInter) {
            recorder.setAction(adcnt);
            status = recorder.sendSessionEvent();
        } else if (isDefault) {
            recorder.setAction(StringDecryptor.decrypt(""));
            status = recorder.sendDefaultEvent();
        } else if (!TextUtils.isEmpty(adcnt)) {
            recorder.setAction(adcnt);
            status = recorder.sendOnce();
        } else {
            recorder.setAction("");
            status = recorder.sendSessionEvent();
        }
        
        // Preferences are always applied, but commitPrefs runs only when the chosen send returned
        // true.
        recorder.applyPrefs();
        if (status) {
            recorder.commitPrefs();
        }
    }
}
