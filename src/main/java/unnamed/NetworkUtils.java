/*
 * Static helpers that query the device's connectivity. Most of them first check a permission
 * through PermissionHelper and return false or 0 when the context is null or the permission is
 * missing. getNetworkType maps the active network to a code from 0 to 5, and getNetworkTypeName
 * turns that code into one of six string constants. isProxyEnabled reads system properties on
 * newer API levels and android.net.Proxy on older ones. hasActiveInterface scans the network
 * interfaces for one that is up, has an address and has one of two names.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class NetworkUtils {

    /**
     * These six names are returned by getNetworkTypeName for codes 0 to 5, in declaration order.
     */
    public static final String NETWORK_UNKNOWN = StringDecryptor.decrypt("");
    public static final String NETWORK_WIFI = StringDecryptor.decrypt("");
    public static final String NETWORK_2G = StringDecryptor.decrypt("");
    public static final String NETWORK_3G = StringDecryptor.decrypt("");
    public static final String NETWORK_4G = StringDecryptor.decrypt("");
    public static final String NETWORK_OTHER = StringDecryptor.decrypt("");

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;

        // result stays false when the context is null, the permission is missing, the service is
        // absent or there is no active network.
        if (context != null && PermissionHelper.hasPermission(context, StringDecryptor.decrypt(""))) {
            if (context != null) {
                ConnectivityManager cm = (ConnectivityManager) context
                        .getSystemService(StringDecryptor.decrypt(""));
                if (cm != null) {
                    NetworkInfo info = cm.getActiveNetworkInfo();
                    if (info != null && info.isAvailable()) {
                        result = true;
                    } else {
                        result = false;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 网络是否连接
     */
    public static boolean isNetworkConnected(Context context) {
        boolean result = false;

        if (context != null && PermissionHelper.hasPermission(context, StringDecryptor.decrypt(""))) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context
                        .getSystemService(StringDecryptor.decrypt(""));
                if (cm != null) {
                    NetworkInfo info = cm.getActiveNetworkInfo();
                    // isConnected is stricter than the isAvailable check above: a network can be
                    // available without being connected yet.
                    if (info != null && info.isConnected()) {
                        result = true;
                    } else {
                        result = false;
                    }
                }
            } catch (NoSuchFieldError e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Wi-Fi网络是否连接
     */
    public static boolean isWifiConnected(Context context) {
        if (context != null && PermissionHelper.hasPermission(context, StringDecryptor.decrypt(""))) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(StringDecryptor.decrypt(""));
            NetworkInfo networkInfo = null;
            if (connectivityManager != null) {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            }
            if (networkInfo != null && networkInfo.isConnected()) {
                // Returns true only when the active network is connected and of type TYPE_WIFI; a
                // connected mobile network gives false.
                return networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
            }
        }
        return false;
    }

    /**
     * 设备是否启用代理
     */
    @SuppressWarnings("deprecation")
    public static boolean isProxyEnabled(Context context) {

        // From ICE_CREAM_SANDWICH on, JVM system properties are read. A missing port property
        // falls back to a constant string before parsing. A non-numeric port makes parseInt throw,
        // and nothing here catches it.
        boolean targetFlag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        String proxyAddress;
        int proxyPort;
        if (targetFlag) {
            proxyAddress = System.getProperty(StringDecryptor.decrypt(""));
            String portStr = System.getProperty(StringDecryptor.decrypt(""));
            proxyPort = Integer.parseInt((portStr != null ? portStr : StringDecryptor.decrypt("")));
        } else {
            proxyAddress = Proxy.getHost(context);
            proxyPort = Proxy.getPort(context);
        }
        // A proxy counts as enabled only with a non-empty host and a port other than -1.
        return (!TextUtils.isEmpty(proxyAddress)) && (proxyPort != -1);
    }

    /**
     * 获取网络类型，wifi 2g 3g 4g
     */
    public static int getNetworkType(Context ctx) {
        // Stays 0 for a null context, a missing permission, no active network, or a type or mobile
        // subtype not listed below.
        int ret = 0;
        if (ctx != null && PermissionHelper.hasPermission(ctx, StringDecryptor.decrypt(""))) {
            ConnectivityManager cm = (ConnectivityManager) ctx
                    .getSystemService(StringDecryptor.decrypt(""));
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null) {
                switch (ni.getType()) {
                    case ConnectivityManager.TYPE_MOBILE:
                        // Mobile subtypes map to generations: EDGE gives 2, HSPA gives 3, LTE
                        // gives 4. Any subtype not listed leaves ret at 0.
                        switch (ni.getSubtype()) {
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                                ret = 2;
                                break;
                            case TelephonyManager.NETWORK_TYPE_LTE:
                                ret = 4;
                                break;
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                ret = 3;
                                break;
                        }
                        break;
                    case ConnectivityManager.TYPE_WIFI:
                        ret = 1;
                        break;
                    // Every other listed transport type, such as Ethernet or Bluetooth, gives the
                    // catch-all code 5.
                    case ConnectivityManager.TYPE_BLUETOOTH:
                    case ConnectivityManager.TYPE_DUMMY:
                    case ConnectivityManager.TYPE_ETHERNET:
                    case ConnectivityManager.TYPE_MOBILE_DUN:
                    case ConnectivityManager.TYPE_MOBILE_HIPRI:
                    case ConnectivityManager.TYPE_MOBILE_MMS:
                    case ConnectivityManager.TYPE_MOBILE_SUPL:
                    case ConnectivityManager.TYPE_WIMAX:
                        ret = 5;
                        break;
                }
            }
        }
        return ret;
    }

    public static String getNetworkTypeName(Context ctx) {
        String ret = NETWORK_UNKNOWN;
        // getNetworkType returns only 0 to 5, so each code maps to one constant; 0 and the initial
        // value both give NETWORK_UNKNOWN.
        int type = getNetworkType(ctx);
        if (type == 0) {
            ret = NETWORK_UNKNOWN;
        } else if (type == 1) {
            ret = NETWORK_WIFI;
        } else if (type == 2) {
            ret = NETWORK_2G;
        } else if (type == 3) {
            ret = NETWORK_3G;
        } else if (type == 4) {
            ret = NETWORK_4G;
        } else if (type == 5) {
            ret = NETWORK_OTHER;
        }
        return ret;
    }

    public static boolean hasActiveInterface() {
        // NetworkInterface.isUp and getInterfaceAddresses need GINGERBREAD; older levels return
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            try {
                Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                if (networkInterfaces != null) {
                    List<NetworkInterface> netList = Collections.list(networkInterfaces);
                    for (NetworkInterface intf : netList) {
                        final boolean isUp = intf.isUp();
                        boolean hasAddress = intf.getInterfaceAddresses().size() != 0;
                        final String name = intf.getName();
                        // The first interface that is up, has at least one address and has one of
                        // the two names returns true.
                        if (isUp && hasAddress && (StringDecryptor.decrypt("").equals(name) || StringDecryptor.decrypt("").equals(name))) {
                            return true;
                        }
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return false;
    }

}
