/*
 * Singleton host for analytics. init builds the preferences, sampling store, session tracker,
 * dispatcher and Firebase sink once, then flushes the EventHub reporter. It implements
 * AnalyticsHost so those parts reach each other through it, and SessionListener to log session and
 * sampling-rate changes. Apart from getEndpoints and getReporter, its getters return null before
 * init, and isSampled needs the sampling store that init creates.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 统计模块的配置与宿主：设备/会话参数（DeviceSessionTracker）、采样率、事件处理器（MessageDispatcher）、
 * 上报地址和上报器（EventHub）；init 之后可用，并开始定时收取、上报事件
 */
public class AnalyticsConfig implements AnalyticsHost, SessionListener {
    private static AnalyticsConfig instance;
    private Context context;
    private SharedPreferences prefs;
    private SamplingRateStore samplingRateStore;
    private DeviceSessionTracker session;
    private MessageDispatcher dispatcher;
    private FirebaseEventSink sink;
    private final Endpoints endpoints = new Endpoints();

    /** 上报地址，来自服务器设置；clear() 之后重新读取 */
    public static class Endpoints {
        private String baseUrl;

        public String getBaseUrl() {
            // Read lazily from AppConfig and cached; clear makes the next call read it again.
            if (baseUrl == null) {
                baseUrl = AppConfig.getServer();
            }
            return baseUrl;
        }

        public void clear() {
            baseUrl = null;
        }
    }

    public static synchronized AnalyticsConfig getInstance() {
        if (instance == null) {
            instance = new AnalyticsConfig();
        }
        return instance;
    }

    public void init(Context context) {
        // Later calls are ignored, so the first context given is kept and the parts are built only
        // once.
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("analytics", Context.MODE_PRIVATE);
        // Each part is built with this host; flush is called only after all of them exist.
        samplingRateStore = new SamplingRateStore(this);
        session = new DeviceSessionTracker(this);
        dispatcher = new MessageDispatcher(this);
        sink = new FirebaseEventSink(this.context);
        getReporter().flush();
    }

    // 本设备的采样值（1..100）不大于采样率时上报；未设置采样率时全部上报
    public boolean isSampled() {
        int rate = samplingRateStore.getTotal();
        // Example: with rate 30, a device value of 25 is reported and 31 is skipped. A rate of 0
        // or less reports everything.
        return rate <= 0 || samplingRateStore.getCount() <= rate;
    }

    public MessageDispatcher getDispatcher() {
        return dispatcher;
    }

    public Endpoints getEndpoints() {
        return endpoints;
    }

    public EventSink getSink() {
        return sink;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public SharedPreferences getPrefs() {
        return prefs;
    }

    @Override
    public DeviceSession getSession() {
        return session;
    }

    @Override
    public SessionInfoProvider getAppInfo() {
        // The session tracker also serves as the app info provider.
        return session;
    }

    @Override
    public Counter getSamplingRateStore() {
        return samplingRateStore;
    }

    @Override
    public SessionListener getSessionListener() {
        return this;
    }

    @Override
    public Reporter getReporter() {
        // Not created here; the shared EventHub instance is returned on each call.
        return EventHub.getInstance();
    }

    @Override
    public void onSessionChanged() {
        Logger2.debug(EventTracker.TAG, "session params changed");
    }

    @Override
    public void onRateChanged() {
        Logger2.debug(EventTracker.TAG, "sampling rate ", samplingRateStore.getTotal());
    }
}
