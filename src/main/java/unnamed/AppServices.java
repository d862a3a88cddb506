/*
 * Eager singleton whose init first starts the analytics configuration and then asks ConfigCenter
 * for the AB-test group. getConfigId registers that group name if it is new.
 */
package unnamed;

import android.content.Context;

import pin.ball.RemoteConfig;

/**
 * 启动统计（EventTracker）并请求 AB 远程配置
 */
public class AppServices {
    private static final AppServices instance = new AppServices();

    public static AppServices getInstance() {
        return instance;
    }

    public void init(Context context) {
        AnalyticsConfig.getInstance().init(context);
        ConfigCenter.getInstance().request(ConfigCenter.getInstance().getConfigId(RemoteConfig.Group.AB_TEST));
    }
}
