/*
 * Lazily created singleton whose start runs at most once. It schedules a periodic report task with
 * a listener that re-requests the given config id, then requests that config at once.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;

/**
 * 进入游戏后启动一次后台服务：拉取远程配置，并排定 8 小时一次的上报任务（每次同时刷新配置）
 */
public class ServiceLauncher {
    private static ServiceLauncher instance;

    private boolean started;

    public static synchronized ServiceLauncher getInstance() {
        if (instance == null) {
            instance = new ServiceLauncher();
        }
        return instance;
    }

    public void start(int configId, String supportEmail, Activity activity) {
        // started is never reset, so later calls with another config id do nothing.
        if (started) return;
        started = true;
        ArrayList<ConfigCenter.Listener> listeners = new ArrayList<>();
        listeners.add(() -> ConfigCenter.getInstance().request(configId));
        new PeriodicReportTask(activity.getApplicationContext(), listeners, null).schedule();
        ConfigCenter.getInstance().request(configId);
    }
}
