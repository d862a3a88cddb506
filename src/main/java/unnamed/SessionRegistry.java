/*
 * Eagerly created singleton that holds a list of AdColony ad session objects.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 保存当前活动的 AdColony 广告会话
 */
public class SessionRegistry {
    private static SessionRegistry instance = new SessionRegistry();

    private final ArrayList<com.iab.omid.library.adcolony.adsession.Lw046> sessions = new ArrayList<com.iab.omid.library.adcolony.adsession.Lw046>();

    private SessionRegistry() {
    }

    public static SessionRegistry getInstance() {
        return instance;
    }

    /**
     * Returns the backing ArrayList itself, so callers' additions and removals change the
     * registry, and that list has no synchronization.
     */
    public Collection<com.iab.omid.library.adcolony.adsession.Lw046> getSessions() {
        return sessions;
    }
}
