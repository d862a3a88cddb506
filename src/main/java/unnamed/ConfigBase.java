package unnamed;

import org.json.JSONObject;

/**
 * 远程配置模块的基类：ConfigCenter 拿到模块的 JSON 后调用 parse
 */
public abstract class ConfigBase {
    public abstract void parse(int remoteVersion, JSONObject configObject);
}
