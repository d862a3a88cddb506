/*
 * Holds only the AdConfigManager the request belongs to, fixed at construction.
 */
package unnamed;

/**
 * AdConfigManager 的一次配置请求
 */
public class ConfigRequest {
    final AdConfigManager manager;

    ConfigRequest(AdConfigManager manager) {
        this.manager = manager;
    }
}
