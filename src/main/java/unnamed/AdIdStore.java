/*
 * Process-wide store of attribution values in the ad_id_store SharedPreferences. Every save, flag
 * and mark call only stages its value in one shared Editor. The load and is methods read the saved
 * preferences, so staged values stay invisible to them until commit or applyNow. commit also hands
 * this store to each registered NetworkListener. Instance id, device key and signature come from
 * AdInstallReferrer instead.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 归因记录（SharedPreferences）：来源动作、会话、设备、活动参数和发送状态
 */
public class AdIdStore {
    private static AdIdStore instance;
    private final Context context;
    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * Listeners are kept in registration order; a listener registered twice is called twice.
     */
    private final List<NetworkListener> listeners = new ArrayList<>();

    public interface NetworkListener {
        void appendNetworkInfo(AdIdStore store);
    }

    private AdIdStore(Context context) {
        // Only the application context is kept, so the store does not hold on to the activity that
        // first requested it.
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("ad_id_store", Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context is used; later contexts are ignored.
     */
    public static synchronized AdIdStore getInstance(Context context) {
        if (instance == null) {
            instance = new AdIdStore(context);
        }
        return instance;
    }

    private SharedPreferences.Editor edit() {
        // Creates one Editor on first use that all writes share until commit clears it, so several
        // saves are written together.
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }

    public void register(NetworkListener listener, boolean notifyNow) {
        listeners.add(listener);
        // With notifyNow the listener is called at once, and again after each commit.
        if (notifyNow) {
            listener.appendNetworkInfo(this);
        }
    }

    public String getInstanceId() {
        return AdInstallReferrer.readInstanceId(context);
    }

    public String getDeviceKey() {
        return AdInstallReferrer.readDeviceKey(context);
    }

    public String getSignature() {
        return AdInstallReferrer.readAppSignature(context);
    }

    public String getReferrer() {
        return loadCachedUrl();
    }

    public void saveAction(String value) {
        // The value is only staged, so loadAction returns the old value until commit or applyNow.
        edit().putString("action", value);
    }

    public String loadAction() {
        return prefs.getString("action", "");
    }

    public void saveSessionId(String value) {
        edit().putString("session_id", value);
    }

    public String loadSessionId() {
        return prefs.getString("session_id", "");
    }

    public void saveDeviceId(String value) {
        edit().putString("device_id", value);
    }

    public String loadDeviceId() {
        return prefs.getString("device_id", "");
    }

    public void saveCampaign(String value) {
        edit().putString("campaign", value);
    }

    public String loadCampaign() {
        return prefs.getString("campaign", "");
    }

    public void saveSource(String value) {
        edit().putString("source", value);
    }

    public String loadSource() {
        return prefs.getString("source", "");
    }

    public void saveMedium(String value) {
        edit().putString("medium", value);
    }

    public String loadMedium() {
        return prefs.getString("medium", "");
    }

    public void saveCachedUrl(String value) {
        edit().putString("cached_url", value);
    }

    public String loadCachedUrl() {
        return prefs.getString("cached_url", "");
    }

    public boolean isBlocked() {
        return prefs.getBoolean("blocked", false);
    }

    public boolean isLimited() {
        return prefs.getBoolean("limited", false);
    }

    public boolean isOptedOut() {
        return prefs.getBoolean("opted_out", false);
    }

    public boolean isSent() {
        return prefs.getBoolean("sent", false);
    }

    public void setSent(boolean sent) {
        edit().putBoolean("sent", sent);
    }

    public void markDeviceSent() {
        edit().putBoolean("device_sent", true);
    }

    public void markDefaultSent() {
        edit().putBoolean("default_sent", true);
    }

    public void markSession() {
        // Stores the current wall-clock time in milliseconds.
        edit().putLong("session_time", System.currentTimeMillis());
    }

    // 写入磁盘并通知监听者
    public void commit() {
        // Writes synchronously. Clearing editor makes the next save start a new one, and listeners
        // run after the write, so they read the saved values.
        edit().commit();
        editor = null;
        for (NetworkListener listener : listeners) {
            listener.appendNetworkInfo(this);
        }
    }

    public void applyNow() {
        // Writes asynchronously without notifying listeners; the editor is kept, so later saves
        // keep using it.
        edit().apply();
    }
}
