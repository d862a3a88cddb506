/*
 * Eagerly created singleton holding a list of OMID ad session objects from the InMobi OMID
 * library, plus the application context.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 保存当前活动的 InMobi 广告会话
 */
public class AdSessionRegistry {
    @SuppressLint("StaticFieldLeak")
    private static AdSessionRegistry instance = new AdSessionRegistry();

    private final ArrayList<com.iab.omid.library.inmobi.adsession.Lw046> sessions = new ArrayList<com.iab.omid.library.inmobi.adsession.Lw046>();
    private Context context;

    private AdSessionRegistry() {
    }

    public static AdSessionRegistry getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context rather than the given Context, so the static instance does
        // not hold an Activity.
        this.context = context.getApplicationContext();
    }

    public Collection<com.iab.omid.library.inmobi.adsession.Lw046> getSessions() {
        // Returns the live list itself, not a copy.
        return sessions;
    }
}
