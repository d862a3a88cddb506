/*
 * Static helpers that return install and device identifiers: the referrer held by AdIdStore, two
 * values from the private "ad_install" preferences, the ANDROID_ID setting and a hex form of the
 * app's first signature. The four read methods fall back to an empty string when their value is
 * unavailable.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.provider.Settings;

/**
 * 安装来源与设备标识：保存的来源、实例 id 和设备 key（由服务方写入 ad_install，本构建中没有）、ANDROID_ID、
 * 应用签名；取不到时为 ""
 */
public class AdInstallReferrer {
    public interface ReferrerCallback {
        void onResult(String referrer);
    }

    /**
     * Calls back at once on the caller's thread with the stored referrer. No lookup is started and
     * nothing is awaited.
     */
    public static void fetch(Context context, ReferrerCallback callback) {
        callback.onResult(AdIdStore.getInstance(context).getReferrer());
    }

    public static String readInstanceId(Context context) {
        return context.getSharedPreferences("ad_install", Context.MODE_PRIVATE).getString("instance_id", "");
    }

    public static String readDeviceKey(Context context) {
        return context.getSharedPreferences("ad_install", Context.MODE_PRIVATE).getString("device_key", "");
    }

    public static String readDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID is mapped to an empty string, so callers need no null check.
        return androidId == null ? "" : androidId;
    }

    @SuppressWarnings("deprecation")
    public static String readAppSignature(Context context) {
        try {
            // GET_SIGNATURES is deprecated, hence the suppression above. The checked
            // NameNotFoundException still has to be caught for the app's own package name.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            Signature signature = info.signatures[0];
            // Only the first signature is used, and the result is its hashCode in hex, not a
            // certificate digest. For example, a hash code of -1 gives "ffffffff".
            return Integer.toHexString(signature.hashCode());
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
