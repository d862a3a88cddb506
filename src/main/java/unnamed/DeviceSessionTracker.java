/*
 * Collects package, build, locale, display, sampling and ad-identifier values into one ParamBag,
 * which the constructor fills once and later calls patch in place. buildEventParams, which
 * getParams also calls, fills values that may have been missing at construction (device id, total
 * memory), re-reads the app signature on every call, and returns the same shared bag each time.
 * When AdIdStore delivers new identifiers through appendNetworkInfo, the four ad fields are
 * overwritten and the host's session listener is told the session changed. The first-install and
 * last-update times from PackageInfo drive isAppUpdated.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

public class DeviceSessionTracker implements SessionInfoProvider, DeviceSession, AdIdStore.NetworkListener {
    ParamBag params = new ParamBag();
    AnalyticsHost host;
    long installTime = 0;
    long lastUpdateTime = 0;
    String versionName = "";
    int versionCode = 0;
    String deviceId;
    int memoryKb;
    AdIdStore networkInfo;
    public DeviceSessionTracker(AnalyticsHost host) {
        // Everything sits inside one try, so a failed package lookup skips every later step:
        // params stays empty and deviceId and networkInfo keep their defaults. Only host is set
        // before the lookup.
        try {
            this.host = host;
            Context context = host.getContext();
            String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            installTime = packageInfo.firstInstallTime;
            lastUpdateTime = packageInfo.lastUpdateTime;
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
            int packageState = ResourceJsonLoader.getDefaultVersion(context);
            params.put(StringDecryptor.decrypt(""), packageState);
            params.put(StringDecryptor.decrypt(""), packageName);
            params.put(StringDecryptor.decrypt(""), 1);
            // Model and OS release fall back to an empty string, so the bag never gets a null for
            // these keys.
            params.put(StringDecryptor.decrypt(""), TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL);
            params.put(StringDecryptor.decrypt(""), TextUtils.isEmpty(Build.VERSION.RELEASE) ? "" : Build.VERSION.RELEASE);
            params.put(StringDecryptor.decrypt(""), getStoredInstanceId());
            params.put(StringDecryptor.decrypt(""), getStoredDeviceKey());
            deviceId = readDeviceId();
            params.put(StringDecryptor.decrypt(""), deviceId);
            Resources resources = context.getResources();
            Locale locale;
            // From API 24 (N), the first locale in the resource configuration is used. Older
            // versions only offer the JVM default locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = resources.getConfiguration().getLocales().get(0);
            } else {
                locale = Locale.getDefault();
            }
            params.put(StringDecryptor.decrypt(""), locale.getLanguage());
            params.put(StringDecryptor.decrypt(""), locale.getCountry());
            params.put(StringDecryptor.decrypt(""), DisplayUtil.getOrientation());
            Point screenSize = DisplayUtil.getScreenSize(context);
            // Screen size is stored as one string made of the width, a separator from
            // StringDecryptor, and the height.
            params.put(StringDecryptor.decrypt(""), screenSize.x + StringDecryptor.decrypt("") + screenSize.y);
            params.put(StringDecryptor.decrypt(""), (Float) DisplayUtil.getDensity(context));
            // A time-derived bucket in 0..999 from the hash of the millisecond timestamp's decimal
            // string. For example, a hash of -123456789 gives 123456789 % 1000 = 789.
            int sampleRate = Math.abs(("" + System.currentTimeMillis()).hashCode()) % 1000;
            params.put(StringDecryptor.decrypt(""), sampleRate);
            // Stores the persisted per-install value from SamplingRateStore.getCount, which is
            // kept in 1..100.
            params.put(StringDecryptor.decrypt(""), host.getSamplingRateStore().getCount());
            // These extra fields are added only when the last update is later than the first
            // install, meaning the app has been updated since it was installed.
            if (isAppUpdated()) {
                params.put(StringDecryptor.decrypt(""), 1);
                params.put(StringDecryptor.decrypt(""), versionName);
                params.put(StringDecryptor.decrypt(""), versionCode);
                params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
            // The current ad identifiers are copied now. Registering this object lets AdIdStore
            // deliver later values through appendNetworkInfo.
            networkInfo = AdIdStore.getInstance(context);
            params.put(StringDecryptor.decrypt(""), networkInfo.getInstanceId());
            params.put(StringDecryptor.decrypt(""), networkInfo.getDeviceKey());
            params.put(StringDecryptor.decrypt(""), networkInfo.getSignature());
            params.put(StringDecryptor.decrypt(""), networkInfo.getReferrer());
            networkInfo.register(this, false);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Prefers the value cached in prefs and otherwise asks AdInstallReferrer, caching only a
     * non-empty result with apply. An empty result is returned as "" and is not cached, so the
     * lookup runs again on the next construction.
     */
    private String getStoredInstanceId() {
        String str = host.getPrefs().getString(StringDecryptor.decrypt(""), null);
        if (!TextUtils.isEmpty(str)) {
            return str;
        }
        str = AdInstallReferrer.readInstanceId(host.getContext());
        if (!TextUtils.isEmpty(str)) {
            host.getPrefs().edit().putString(StringDecryptor.decrypt(""), str).apply();
        } else {
            str = "";
        }
        return str;
    }
    /**
     * Same prefs-then-AdInstallReferrer lookup and caching as getStoredInstanceId, but for the
     * device key.
     */
    private String getStoredDeviceKey() {
        String str = host.getPrefs().getString(StringDecryptor.decrypt(""), null);
        if (!TextUtils.isEmpty(str)) {
            return str;
        }
        str = AdInstallReferrer.readDeviceKey(host.getContext());
        if (!TextUtils.isEmpty(str)) {
            host.getPrefs().edit().putString(StringDecryptor.decrypt(""), str).apply();
        } else {
            str = "";
        }
        return str;
    }
    public String readDeviceId() {
        return AdInstallReferrer.readDeviceId(host.getContext());
    }
    @Override
    public boolean isAppUpdated() {
        // Equal timestamps mean the app has not been updated since first install.
        return lastUpdateTime > installTime;
    }
    @Override
    public int getInstallDays() {
        return TimeUtil.daysSinceInstall(host.getContext(), System.currentTimeMillis());
    }
    @Override
    public ParamBag buildEventParams() {
        // The id read in the constructor may have been empty, so it is retried on each call until
        // a non-empty one is stored.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = readDeviceId();
            params.put(StringDecryptor.decrypt(""), deviceId);
        }
        // The signature is not cached: it is re-read and overwritten on every call.
        params.put(StringDecryptor.decrypt(""), readAppSignature());
        // Total memory is divided by 1024 and stored once. For example, 4194304 becomes 4096. A
        // result of 0 leaves memoryKb at 0, so it is computed again on the next call.
        if (memoryKb == 0) {
            memoryKb = (int) (MemoryUtil.getTotalMemory() / 1024);
            params.put(StringDecryptor.decrypt(""), memoryKb);
        }
        return params;
    }
    public String readAppSignature() {
        return AdInstallReferrer.readAppSignature(host.getContext());
    }
    @Override
    public String getVersionName() {
        return versionName;
    }
    @Override
    public int getVersionCode() {
        return versionCode;
    }
    @Override
    public int getUsageDays() {
        return TimeUtil.daysSinceUpdate(host.getContext(), System.currentTimeMillis());
    }
    @Override
    public boolean isLimitAdTracking() {
        return networkInfo.isLimited();
    }
    @Override
    public String getUserAgent() {
        // Uses the JVM's http.agent property, or an empty string when it is unset.
        return System.getProperty("http.agent", "");
    }
    @Override
    public String getPlatformId() {
        return DeviceInfo.getOsName();
    }
    @Override
    public int getDensityDpi() {
        return host.getContext().getResources().getDisplayMetrics().densityDpi;
    }
    @Override
    public int getOrientation() {
        return DisplayUtil.getOrientation();
    }
    @Override
    public ParamBag getParams() {
        // Delegates to buildEventParams, so callers also trigger its lazy refreshes and get the
        // same shared bag.
        return buildEventParams();
    }
    // 成绩上报用的设备标识
    @Override
    public String getToken() {
        // Returns deviceId as last read, which may be empty until buildEventParams manages to fill
        // it.
        return deviceId;
    }
    @Override
    public void appendNetworkInfo(AdIdStore networkDataStore) {
        params.put(StringDecryptor.decrypt(""), networkDataStore.getInstanceId());
        params.put(StringDecryptor.decrypt(""), networkDataStore.getDeviceKey());
        params.put(StringDecryptor.decrypt(""), networkDataStore.getSignature());
        params.put(StringDecryptor.decrypt(""), networkDataStore.getReferrer());
        host.getSessionListener().onSessionChanged();
    }
}
