/*
 * Tracks whether the screen is off or unlocked through system broadcasts. Each change goes to
 * every OMID ad session in AdSessionRegistry and to one optional listener. init must store the
 * application context before start, which registers the receiver and sends the current state to
 * all sessions. stop unregisters the receiver, resets the state to on and drops the listener.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

public class InMobiScreenStateMonitor {

    /**
     * Context
     */
    private Context context;

    @SuppressLint("StaticFieldLeak")
    private static InMobiScreenStateMonitor instance = new InMobiScreenStateMonitor();

    private BroadcastReceiver receiver;

    /**
     * False until a SCREEN_OFF broadcast, so isScreenOn starts true.
     */
    private boolean screenOff;

    private ScreenStateListener listener;

    /**
     * Gates notifications: changes are stored while unregistered but only reported while
     * registered.
     */
    private boolean registered;

    public static InMobiScreenStateMonitor getInstance() {
        return instance;
    }

    private InMobiScreenStateMonitor() {
    }

    public void init(@NonNull Context context) {
        this.context = context.getApplicationContext();
    }

    public void start() {
        registerReceiver();
        registered = true;
        // Sessions get the current state right away rather than waiting for the first broadcast.
        notifyOmidSessions();
    }

    public void stop() {
        unregisterReceiver();
        registered = false;
        screenOff = false;
        listener = null;
    }

    public void setListener(ScreenStateListener listener) {
        this.listener = listener;
    }

    public boolean isScreenOn() {
        return !screenOff;
    }

    /**
     * Register receiver.
     */
    private void registerReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    updateScreenState(true);
                } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                    // USER_PRESENT arrives after the keyguard is dismissed, so it always counts as
                    // screen on.
                    updateScreenState(false);
                } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                    // 如果没有锁屏或者直接滑动可以解锁则认为时解锁的
                    if (km != null && !km.inKeyguardRestrictedInputMode()) {
                        updateScreenState(false);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(receiver, filter);
    }

    /**
     * Unregister receiver.
     */
    private void unregisterReceiver() {
        if (context != null && receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Screen状态变化，通知listener和OMSDK
     */
    private void updateScreenState(boolean screenOff) {
        // A repeated broadcast of the same state is ignored, so sessions and the listener hear
        // only real changes.
        if (this.screenOff != screenOff) {
            this.screenOff = screenOff;
            if (registered) {
                notifyOmidSessions();
                if (listener != null) {
                    listener.onScreenStateChanged(isScreenOn());
                }
            }
        }
    }

    private void notifyOmidSessions() {
        boolean screenOn = !screenOff;
        // Passes the flag to each session through gbz5w3I().lgy509; with no sessions registered,
        // nothing happens.
        for (com.iab.omid.library.inmobi.adsession.Lw046 adSession : AdSessionRegistry.getInstance().getSessions()) {
            adSession.gbz5w3I().lgy509(screenOn);
        }
    }

    public interface ScreenStateListener {

        void onScreenStateChanged(boolean isScreenOn);
    }
}
