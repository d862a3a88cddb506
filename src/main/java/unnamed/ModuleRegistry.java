/*
 * A singleton that asks ConfigCenter to load the module class named by each configured ad
 * position, with itself as listener. It caches each loaded AdPlugin by tag so getEntry can find it
 * later. The map fills only as onModuleLoaded callbacks arrive, so getEntry returns null for a tag
 * that has not loaded yet.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 模块注册中心
 */
public class ModuleRegistry implements ModuleLoadListener {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile ModuleRegistry instance;

    private Map<Integer, AdPlugin> entries = new HashMap<>();

    private ModuleRegistry() {
        AdPositionConfigs positionConfigs = AdPositionConfigs.getInstance();
        if (positionConfigs.getConfigMap() != null && positionConfigs.getConfigMap().size() != 0) {
            HashMap<Integer, ConfigSettings> map = positionConfigs.getConfigMap();
            Iterator<Integer> iterator = map.keySet().iterator();
            ConfigCenter configCenter = ConfigCenter.getInstance();
            while (iterator.hasNext()) {
                configCenter.register(map.get(iterator.next()).className, this, true);
            }
        }
    }

    public static ModuleRegistry getInstance() {
        if (instance == null) {
            synchronized (ModuleRegistry.class) {
                if (instance == null) {
                    instance = new ModuleRegistry();
                }
            }
        }
        return instance;
    }

    public AdPlugin getEntry(int id) {
        return entries.get(id);
    }

    @Override
    public void onModuleLoaded(int tag, boolean success) {
        AdPlugin entry = ConfigCenter.getInstance().getModule(tag, AdPlugin.class);
        if (entry != null) {
            entries.put(tag, entry);
        }
    }
}
