/*
 * Eagerly created singleton holding IronSource OMID ad sessions.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 保存当前活动的 IronSource 广告会话
 */
public class IronSourceSessionRegistry {
    private static IronSourceSessionRegistry instance = new IronSourceSessionRegistry();

    private final ArrayList<com.iab.omid.library.ironsrc.adsession.Lw046> sessions = new ArrayList<com.iab.omid.library.ironsrc.adsession.Lw046>();

    private IronSourceSessionRegistry() {
    }

    public static IronSourceSessionRegistry getInstance() {
        return instance;
    }

    public Collection<com.iab.omid.library.ironsrc.adsession.Lw046> getSessions() {
        // Returns the live list, not a copy, so callers' additions and removals change the
        // registry.
        return sessions;
    }
}
