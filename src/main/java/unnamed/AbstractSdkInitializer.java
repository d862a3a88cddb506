/*
 * Checks whether the AppLovin SDK can be used and starts it for subclasses. isSdkAvailable returns
 * false when the platform check fails or when loading a decoded class name throws. initSdk starts
 * the SDK once per process, guarded by a static flag that every subclass shares.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.applovin.sdk.AppLovinSdk;
import com.support.ads.StringDecoder;

/**
 * Общий базовый класс инициализации AppLovin SDK.
 */
public abstract class AbstractSdkInitializer extends AdInitializerBase {

    private static boolean initialized;

    @Override
    protected boolean isSdkAvailable() {
        if (!Platform.isSupported) {
            log(StringDecoder.decode("") + Build.VERSION.SDK_INT);
            return false;
        }
        try {
            String classname = StringDecoder.decode("");
            // An empty decoded name skips the class probe, so availability then depends only on
            // the platform check.
            if (!TextUtils.isEmpty(classname))
                Class.forName(classname);
            return true;
        } catch (Throwable e) {
            log(StringDecoder.decode("") + e.getMessage());
            return false;
        }
    }

    @Override
    protected void initSdk() {
        if (initialized)
            return;

        initialized = true;
        AppLovinSdk.initializeSdk(getContext());
        log(StringDecoder.decode(""));
    }

}
