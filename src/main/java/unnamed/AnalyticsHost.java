/*
 * Lists what an analytics host must supply: context, preferences, session and app info, a
 * sampling-rate counter, a session listener, and a reporter that can flush or change its period.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 统计模块的宿主（EventTracker 实现）：设备/会话参数、采样率、上报器
 */
public interface AnalyticsHost {
    Context getContext();

    SharedPreferences getPrefs();

    DeviceSession getSession();

    SessionInfoProvider getAppInfo();

    Counter getSamplingRateStore();

    SessionListener getSessionListener();

    Reporter getReporter();

    interface Reporter {
        void flush();

        void setPeriod(int minPeriod);
    }
}
