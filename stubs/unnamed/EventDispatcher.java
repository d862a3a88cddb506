package unnamed;

import android.content.Context;

import java.util.ArrayDeque;

/**
 * Stand-in for the mediation SDK's ad-view dispatcher that StateController drives: it keeps the ad unit id and the
 * ads handed to it in order; load() takes the next one unless halted, release() drops everything. Nothing is shown.
 */
public class EventDispatcher {
    private final ArrayDeque<AdCacheItem> queue = new ArrayDeque<>();
    private String adUnitId;
    private boolean halted;

    public EventDispatcher(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void dispatch(AdCacheItem item) {
        halted = false;
        queue.add(item);
    }

    public boolean hasQueued() {
        return !queue.isEmpty();
    }

    public void load() {
        if (!halted && adUnitId != null) queue.poll();
    }

    public void halt() {
        halted = true;
    }

    public void clear() {
        queue.clear();
    }

    public void release() {
        clear();
        adUnitId = null;
    }
}
