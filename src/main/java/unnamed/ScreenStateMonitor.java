/*
 * Tracks whether the screen is on through one shared instance. A broadcast receiver maps
 * screen-off, screen-on and user-present broadcasts onto a screenOff flag. While started, each
 * real change is pushed to every session from SessionRegistry and to one optional listener.
 * setContext must come before start, which registers the receiver on the stored context; stop
 * unregisters it and resets the flag and listener.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

public class ScreenStateMonitor {
    public interface Listener {
        void onScreenChanged(boolean screenOn);
    }

    @SuppressLint("StaticFieldLeak")
    private static ScreenStateMonitor instance = new ScreenStateMonitor();

    /**
     * Defaults to false, so the screen counts as on until a screen-off broadcast arrives.
     */
    private boolean screenOff;
    private BroadcastReceiver receiver;
    private boolean started;
    private Listener listener;
    private Context context;

    private ScreenStateMonitor() {
    }

    private void notifyStateChanged() {
        boolean state = !screenOff;
        // Sends the on-state to each session SessionRegistry returns; unlike setScreenOff, this
        // does not call the listener.
        for (com.iab.omid.library.adcolony.adsession.Lw046 session : SessionRegistry.getInstance().getSessions()) {
            session.gbz5w3I().lgy509(state);
        }
    }

    public static ScreenStateMonitor getInstance() {
        return instance;
    }

    private void registerReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    setScreenOff(true);
                } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                    setScreenOff(false);
                } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    // Screen-on alone marks the screen on only when the keyguard is not
                    // restricting input; with the lock screen showing, the flag stays off until
                    // USER_PRESENT arrives.
                    KeyguardManager keyguardManager = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
                    if (keyguardManager == null) {
                        return;
                    }
                    if (!keyguardManager.inKeyguardRestrictedInputMode()) {
                        setScreenOff(false);
                    }
                }
            }
        };
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Uses the context stored by setContext, so calling start before setContext leaves context
        // null here and the call throws.
        context.registerReceiver(receiver, filter);
    }

    private void unregisterReceiver() {
        if (context != null && receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private void setScreenOff(boolean screenOff) {
        // Ignores repeated broadcasts, so sessions and the listener hear only real transitions.
        if (this.screenOff == screenOff) {
            return;
        }
        this.screenOff = screenOff;
        if (started) {
            notifyStateChanged();
            if (listener != null) {
                listener.onScreenChanged(isScreenOn());
            }
        }
    }

    public boolean isScreenOn() {
        return !screenOff;
    }

    public void stop() {
        unregisterReceiver();
        started = false;
        // Resets to screen-on, so the next start reports on until a screen-off broadcast arrives.
        screenOff = false;
        listener = null;
    }

    public void start() {
        registerReceiver();
        started = true;
        // Pushes the current state at once instead of waiting for the next broadcast.
        notifyStateChanged();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setContext(@NonNull Context context) {
        // Keeps the application context, which outlives any single activity and is the one the
        // receiver is registered on.
        this.context = context.getApplicationContext();
    }
}
