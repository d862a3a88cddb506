/*
 * Initializes the ATSDK once per process and gives it the list of network names found installed.
 * initSdk first collects names from a built-in table and from a remote config id list, keeping
 * those NetworkChecker reports installed, then, unless already initialized, reads the app id and
 * key and posts the SDK calls to the UI thread. The static initialized flag is shared by every
 * instance.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATSDK;
import com.support.ads.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public abstract class SdkBootstrapper extends AdInitializerBase {
    private static final String[] networkNames = new String[]{
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
    };
    /**
     * Set only inside the posted task, after the SDK calls return.
     */
    private static boolean initialized = false;

    private void initSdk(String appId, String apiKey) {

        ATSDK.lgy509(getContext(), appId, apiKey);
        ATSDK.lgy509(Logger2.getLogConfig());

        log(StringDecoder.decode("") + ATSDK.lgy509());
        initialized = true;

    }

    @Override
    protected boolean isSdkAvailable() {
        try {
            Class.forName(StringDecoder.decode(""));
            return true;
        } catch (Throwable tr) {
            log(StringDecoder.decode("") + tr.getMessage());
            return false;
        }
    }

    @Override
    protected void initSdk() {
        // Collection runs before the initialized check, so the SDK gets the network list on every
        // call, not only the first.
        collectNetworks();
        if (initialized) return;

        final String appId = AdNetworkKeys.getAppId();
        final String apiKey = AdNetworkKeys.getAppKey();
        // Missing app id or key logs and returns without setting initialized, so a later call can
        // try again.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(apiKey)) {
            log(StringDecoder.decode(""));
            return;
        }

        UiThread.post(() -> initSdk(appId, apiKey));
    }

    /**
     * Logs the built-in and the remotely configured entries and hands the available ones to the SDK.
     */
    protected void collectNetworks() {

        StringBuilder stringBuilder = new StringBuilder(StringDecoder.decode(""));
        for (String id : networkNames) {
            if (TextUtils.isEmpty(id)) continue;
            stringBuilder.append(id + StringDecoder.decode(""));
        }
        stringBuilder.append(StringDecoder.decode(""));
        Logger2.logDebug(StringDecoder.decode(""), stringBuilder.toString());
        List<String> networks = new ArrayList<>();
        // Built-in names go in first, so they stay ahead of remote ids in the list.
        collectAvailable(networks, networkNames);

        RemoteConfig remoteConfig = ConfigCenter.getInstance().getConfig(StringDecoder.decode(""), RemoteConfig.class);


        // 远程配置的 id 字段
        String[] ids = null;

        StringBuilder remoteIdsText = new StringBuilder(StringDecoder.decode(""));
        if (remoteConfig != null) {
            ids = remoteConfig.getIds();
            if (ids != null && ids.length > 0) {
                for (String id : ids) {
                    if (TextUtils.isEmpty(id)) continue;
                    remoteIdsText.append(id + StringDecoder.decode(""));
                }
            }
        }
        remoteIdsText.append(StringDecoder.decode(""));
        Logger2.logDebug(StringDecoder.decode(""), remoteIdsText.toString());
        // collectAvailable returns at once for null or empty ids, so without a remote config only
        // built-in entries remain.
        collectAvailable(networks, ids);

        // An empty list is only logged and the SDK is not called.
        if (networks.size() > 0) {
            Logger2.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + networks);
            ATSDK.lgy509(networks);
        } else {
            Logger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    /**
     * Appends each non-empty name that is installed and not yet listed, keeping order; e.g.
     * built-in [a, b] then remote [b, c], all installed, gives [a, b, c]. An exception from the
     * check skips that name without logging.
     */
    private void collectAvailable(@NonNull List<String> networks, String[] app_networks) {
        if (app_networks == null || app_networks.length < 1) {
            return;
        }
        if (networks == null) {
            networks = new ArrayList<>();
        }
        for (String s : app_networks) {
            if (TextUtils.isEmpty(s)) continue;
            try {
                if (NetworkChecker.isInstalled(getContext(), s) && !networks.contains(s)) {
                    networks.add(s);
                    Logger2.logDebug(StringDecoder.decode(""), s + StringDecoder.decode(""));
                }
            } catch (Exception e) {
            }
        }
    }

}
