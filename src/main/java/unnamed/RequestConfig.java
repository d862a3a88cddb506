/*
 * Immutable bundle of one ad request's context, placement, cache limit and count limit, set in the
 * constructor and read through getters.
 */
package unnamed;

import android.content.Context;

/**
 * 一次广告请求：广告位、可用缓存的时长（秒，0 为不用缓存）和次数上限
 */
public class RequestConfig {
    private final Context context;
    private final int placement;
    private final int cacheLimit;
    /**
     * Held by reference, so every config given the same AdLimit sees the same object.
     */
    private final AdLimit limit;

    public RequestConfig(Context context, int placement, int cacheLimit, AdLimit limit) {
        this.context = context;
        this.placement = placement;
        this.cacheLimit = cacheLimit;
        this.limit = limit;
    }

    public Context getContext() {
        return context;
    }

    public int getPlacement() {
        return placement;
    }

    public int getCacheLimit() {
        return cacheLimit;
    }

    public AdLimit getLimit() {
        return limit;
    }
}
