package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

public class DeviceSessionTracker implements SessionInfoProvider, AdIdStore.NetworkListener {
    ParamBag params = new ParamBag();
    ActorBase host;
    long installTime = 0;
    long lastUpdateTime = 0;
    String versionName = "";
    int versionCode = 0;
    String deviceId;
    int memoryKb;
    AdIdStore networkInfo;
    public DeviceSessionTracker(ActorBase host) {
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
            params.put(ClassNames.resolve(""), packageState);
            params.put(ClassNames.resolve(""), packageName);
            params.put(ClassNames.resolve(""), 1);
            params.put(ClassNames.resolve(""), TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL);
            params.put(ClassNames.resolve(""), TextUtils.isEmpty(Build.VERSION.RELEASE) ? "" : Build.VERSION.RELEASE);
            params.put(ClassNames.resolve(""), getStoredInstanceId());
            params.put(ClassNames.resolve(""), getStoredDeviceKey());
            deviceId = readDeviceId();
            params.put(ClassNames.resolve(""), deviceId);
            Resources resources = context.getResources();
            Locale locale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = resources.getConfiguration().getLocales().get(0);
            } else {
                locale = Locale.getDefault();
            }
            params.put(ClassNames.resolve(""), locale.getLanguage());
            params.put(ClassNames.resolve(""), locale.getCountry());
            params.put(ClassNames.resolve(""), DisplayUtil.getOrientation());
            Point screenSize = DisplayUtil.getScreenSize(context);
            params.put(ClassNames.resolve(""), screenSize.x + ClassNames.resolve("") + screenSize.y);
            params.put(ClassNames.resolve(""), (Float) DisplayUtil.getDensity(context));
            int sampleRate = Math.abs(("" + System.currentTimeMillis()).hashCode()) % 1000;
            params.put(ClassNames.resolve(""), sampleRate);
            params.put(ClassNames.resolve(""), host.getSamplingRateStore().getCount());
            if (isAppUpdated()) {
                params.put(ClassNames.resolve(""), 1);
                params.put(ClassNames.resolve(""), versionName);
                params.put(ClassNames.resolve(""), versionCode);
                params.put(ClassNames.resolve(""), ClassNames.resolve(""));
            }
            networkInfo = AdIdStore.getInstance(context);
            params.put(ClassNames.resolve(""), networkInfo.getInstanceId());
            params.put(ClassNames.resolve(""), networkInfo.getDeviceKey());
            params.put(ClassNames.resolve(""), networkInfo.getSignature());
            params.put(ClassNames.resolve(""), networkInfo.getReferrer());
            networkInfo.register(this, false);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    private String getStoredInstanceId() {
        String str = host.getPrefs().getString(ClassNames.resolve(""), null);
        if (!TextUtils.isEmpty(str)) {
            return str;
        }
        str = AdInstallReferrer.readInstanceId(host.getContext());
        if (!TextUtils.isEmpty(str)) {
            host.getPrefs().edit().putString(ClassNames.resolve(""), str).apply();
        } else {
            str = "";
        }
        return str;
    }
    private String getStoredDeviceKey() {
        String str = host.getPrefs().getString(ClassNames.resolve(""), null);
        if (!TextUtils.isEmpty(str)) {
            return str;
        }
        str = AdInstallReferrer.readDeviceKey(host.getContext());
        if (!TextUtils.isEmpty(str)) {
            host.getPrefs().edit().putString(ClassNames.resolve(""), str).apply();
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
        return lastUpdateTime > installTime;
    }
    @Override
    public int getInstallDays() {
        return TimeUtil.daysSinceInstall(host.getContext(), System.currentTimeMillis());
    }
    @Override
    public ParamBag buildEventParams() {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = readDeviceId();
            params.put(ClassNames.resolve(""), deviceId);
        }
        params.put(ClassNames.resolve(""), readAppSignature());
        if (memoryKb == 0) {
            memoryKb = (int) (MemoryUtil.getTotalMemory() / 1024);
            params.put(ClassNames.resolve(""), memoryKb);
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
    public void appendNetworkInfo(AdIdStore networkDataStore) {
        params.put(ClassNames.resolve(""), networkDataStore.getInstanceId());
        params.put(ClassNames.resolve(""), networkDataStore.getDeviceKey());
        params.put(ClassNames.resolve(""), networkDataStore.getSignature());
        params.put(ClassNames.resolve(""), networkDataStore.getReferrer());
        host.getSessionListener().onSessionChanged();
    }
}
