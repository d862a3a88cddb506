/*
 * Callback interface through which a remote config module reports, by its id, whether it loaded.
 */
package unnamed;

/**
 * 远程配置模块加载回调
 */
public interface ModuleLoadListener {
    void onModuleLoaded(int id, boolean success);
}
