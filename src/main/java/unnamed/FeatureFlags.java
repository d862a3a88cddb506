/*
 * Only a property value of "true", in any case, enables a flag.
 */
package unnamed;

/**
 * 启动开关（testmode、skipguide、abtest、isLog），由系统属性 pinball.flag.&lt;key&gt;=true 打开
 */
public class FeatureFlags {
    public static boolean isEnabled(String key) {
        return Boolean.getBoolean("pinball.flag." + key);
    }
}
