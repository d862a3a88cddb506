/*
 * Maps group names to 1-based ids and fetches the whole config document on one background thread.
 * It caches every object-valued top-level entry by group name and posts the result to the
 * listeners of the requesting id on the main thread. Each successful fetch raises remoteVersion,
 * which getConfig passes to parse, and the HTTP Date header updates ServerTime.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 远程配置中心：按组缓存服务器下发的 JSON，并校准服务器时间。
 * 服务器地址来自 AppConfig.getServer()，未设置时不发请求。
 */
public class ConfigCenter {
    /** 周期任务的回调 */
    public interface Listener {
        void onTick();
    }

    private static ConfigCenter instance;

    private final List<String> groups = new ArrayList<>(); // 配置 id = 下标 + 1
    private final Map<String, JSONObject> jsonCache = new HashMap<>();
    private final Map<Integer, List<ModuleLoadListener>> listeners = new HashMap<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    private int remoteVersion;

    public static synchronized ConfigCenter getInstance() {
        if (instance == null) {
            instance = new ConfigCenter();
        }
        return instance;
    }

    /**
     * Registers a group the first time it is seen. Example: with groups [a], asking for b appends
     * it at index 1 and returns 2, and asking for a again returns 1. Ids stay stable because
     * entries are only appended.
     */
    public synchronized int getConfigId(String group) {
        int index = groups.indexOf(group);
        if (index < 0) {
            groups.add(group);
            index = groups.size() - 1;
        }
        return index + 1;
    }

    /**
     * Listeners for one id accumulate; adding the same listener twice gets it notified twice.
     */
    public synchronized void addListener(int id, ModuleLoadListener listener) {
        List<ModuleLoadListener> list = listeners.get(id);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(id, list);
        }
        list.add(listener);
    }

    public void register(String className, ModuleLoadListener listener, boolean requestNow) {
        int id = getConfigId(className);
        addListener(id, listener);
        if (requestNow) {
            request(id);
        }
    }

    public synchronized JSONObject getJson(String group) {
        return jsonCache.get(group);
    }

    /**
     * Every call builds a fresh instance, which needs an accessible no-arg constructor. Any
     * exception from creating or parsing it is logged and yields null, the same result as a
     * missing group.
     */
    public <T extends ConfigBase> T getConfig(String name, Class<T> type) {
        JSONObject json = getJson(name);
        if (json == null) {
            return null;
        }
        try {
            T config = type.newInstance();
            config.parse(remoteVersion, json);
            return config;
        } catch (Exception e) {
            Logger2.warn("ConfigCenter", "getConfig " + name + ": " + e);
            return null;
        }
    }

    public <T extends ConfigBase> T getModule(int id, Class<T> type) {
        String name;
        synchronized (this) {
            // id must come from getConfigId; 0 or an id never handed out throws
            // IndexOutOfBoundsException.
            name = groups.get(id - 1);
        }
        return getConfig(name, type);
    }

    /** 异步拉取配置；回复为 {组名: {...}, ...}，按组缓存，HTTP Date 作为服务器时间 */
    public void request(int id) {
        String server = AppConfig.getServer();
        // With no server set, nothing runs, not even the listener callback.
        if (server.isEmpty()) {
            return;
        }
        executor.execute(() -> {
            boolean success = false;
            // The id is not sent: every request fetches the same URL and may refresh any group.
            try (Response response = client.newCall(new Request.Builder().url(server).build()).execute()) {
                if (response.isSuccessful()) {
                    JSONObject root = new JSONObject(response.body().string());
                    synchronized (this) {
                        Iterator<String> keys = root.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            // Entries whose value is not a JSON object are skipped, so any earlier
                            // cache for that key is kept.
                            JSONObject group = root.optJSONObject(key);
                            if (group != null) {
                                jsonCache.put(key, group);
                            }
                        }
                        // The version rises once for each successful response, even when no group
                        // changed.
                        remoteVersion++;
                    }
                    Date date = response.headers().getDate("Date");
                    if (date != null) {
                        ServerTime.instance.setServerTime(date.getTime());
                    }
                    success = true;
                }
            } catch (Exception e) {
                Logger2.warn("ConfigCenter", "request " + id + ": " + e);
            }
            boolean ok = success;
            mainHandler.post(() -> notifyLoaded(id, ok));
        });
    }

    private void notifyLoaded(int id, boolean success) {
        List<ModuleLoadListener> list;
        synchronized (this) {
            // The list is copied under the lock, so a listener can add listeners while being
            // notified.
            list = listeners.containsKey(id) ? new ArrayList<>(listeners.get(id)) : new ArrayList<>();
        }
        for (ModuleLoadListener listener : list) {
            listener.onModuleLoaded(id, success);
        }
    }
}
