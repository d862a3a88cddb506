/*
 * Lazily created singleton that forwards device volume and screen-state changes to the OMID
 * ad-session library. initialize must run before start or stop, because it creates the
 * VolumeObserver both of them call. setVolume stores the value and pushes it to every session the
 * AdSessionRegistry returns. Screen on/off events, start and stop are forwarded to calls in the
 * library's walking package.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public class OmidManager implements VolumeListener, InMobiScreenStateMonitor.ScreenStateListener {

    private final RequestHandlerFactory eventPublisher;
    private final Dependencies dependencies;

    private float volume = 0f;
    private AdSessionRegistry omidHolder;
    private VolumeObserver volumeObserver;

    private static OmidManager instance = null;

    public static OmidManager getInstance() {
        if (instance == null) {
            Dependencies dependencies = new Dependencies();
            RequestHandlerFactory eventPublisher = new RequestHandlerFactory();
            instance = new OmidManager(eventPublisher, dependencies);
        }
        return instance;
    }

    public OmidManager(RequestHandlerFactory eventPublisher, Dependencies dependencies) {
        this.eventPublisher = eventPublisher;
        this.dependencies = dependencies;
    }

    /**
     * The registry is looked up on first use and then cached.
     */
    private AdSessionRegistry getSdk() {
        if (omidHolder == null) {
            omidHolder = AdSessionRegistry.getInstance();
        }
        return omidHolder;
    }

    public float getVolume() {
        return volume;
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;

        for (com.iab.omid.library.inmobi.adsession.Lw046 session : getSdk().getSessions()) {
            session.gbz5w3I().lgy509(volume);
        }
    }

    @Override
    public void onScreenStateChanged(boolean screenOn) {
        if (screenOn) {
            com.iab.omid.library.inmobi.walking.lgy509.f79().lgy509();
        } else {
            com.iab.omid.library.inmobi.walking.lgy509.f79().Q0C();
        }
    }

    public void stop() {
        com.iab.omid.library.inmobi.walking.lgy509.f79().kR52A();
        InMobiScreenStateMonitor.getInstance().stop();
        volumeObserver.stop();
    }

    public void start() {
        // The listener is set before the monitor starts. If the screen is already on, the
        // on-screen call is made at once, because no change event will arrive for that state.
        InMobiScreenStateMonitor.getInstance().setListener(this);
        InMobiScreenStateMonitor.getInstance().start();
        if (InMobiScreenStateMonitor.getInstance().isScreenOn()) {
            com.iab.omid.library.inmobi.walking.lgy509.f79().lgy509();
        }
        volumeObserver.start();
    }

    public void initialize(Context context) {
        RatioCalculator ratioCalculator = dependencies.getRatioCalculator();
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread.
        volumeObserver = eventPublisher.create(new Handler(), context, ratioCalculator, this);
    }
}
