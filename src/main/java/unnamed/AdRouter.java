/*
 * Process-wide registry keyed by position id. It creates one AdPositionController per id on first
 * request and holds two kinds of listener: persistent ones added with registerListener, and at
 * most one bound listener per position. AdPositionController drops the bound listener after a
 * close or failure. Every method that touches the maps is synchronized on the singleton.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 广告位路由：每个广告位一个 AdPositionController（按 AdPositionConfigs 的配置懒创建），
 * 以及各广告位的事件监听
 */
public class AdRouter {
    private static AdRouter instance;

    private final HashMap<Integer, AdPositionController> hosts = new HashMap<>();
    private final HashMap<Integer, List<AdEventListener>> listeners = new HashMap<>();
    private final HashMap<Integer, AdEventListener> boundListeners = new HashMap<>();

    public static synchronized AdRouter getInstance() {
        if (instance == null) {
            instance = new AdRouter();
        }
        return instance;
    }

    public synchronized AdPositionController getAd(int positionId) {
        AdPositionController host = hosts.get(positionId);
        if (host == null) {
            // A controller is created even for an id missing from AdPositionConfigs. It then gets
            // a null config and fails each load and show with NO_CONFIG.
            host = new AdPositionController(AppContext.get(), positionId, AdPositionConfigs.getInstance().getConfig(positionId));
            hosts.put(positionId, host);
        }
        return host;
    }

    public synchronized void registerListener(int positionId, AdEventListener listener) {
        List<AdEventListener> list = listeners.get(positionId);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(positionId, list);
        }
        // Registering the same listener twice for a position keeps a single entry.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregisterListener(int positionId, AdEventListener listener) {
        List<AdEventListener> list = listeners.get(positionId);
        if (list != null) {
            // An unknown position or listener is ignored.
            list.remove(listener);
        }
    }

    /** 只接收下一次展示的事件（关闭或失败后解除） */
    public synchronized void bindListener(int positionId, AdEventListener listener) {
        // Replaces any listener already bound to this position, so only the latest one gets the
        // next outcome.
        boundListeners.put(positionId, listener);
    }

    /** 广告位的全部监听（注册的 + 一次性绑定的），去重 */
    synchronized Set<AdEventListener> listenersOf(int positionId) {
        // Returns a new set so callers can iterate outside the lock. Registered listeners come
        // first, then the bound one; a listener that is in both appears once.
        Set<AdEventListener> set = new LinkedHashSet<>();
        if (listeners.containsKey(positionId)) {
            set.addAll(listeners.get(positionId));
        }
        if (boundListeners.containsKey(positionId)) {
            set.add(boundListeners.get(positionId));
        }
        return set;
    }

    synchronized void unbind(int positionId) {
        boundListeners.remove(positionId);
    }
}
