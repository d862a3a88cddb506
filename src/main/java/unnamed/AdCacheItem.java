/*
 * Common metadata and timing for a loaded ad: identity fields set by subclasses or the loading
 * adapter, a load time taken at construction, and an optional absolute expiry. Subclasses decide
 * whether the ad is ready and how it is shown.
 */
package unnamed;

import android.view.ViewGroup;

import com.common.enum2.Style;

/**
 * 已加载、等待展示的一条广告（各网络的 AdHolder 的基类）
 */
public abstract class AdCacheItem {
    protected Style style;
    protected String placementId;
    protected int markerId;
    protected AdType type;
    protected AdEventListener listener;
    protected ViewGroup container;
    protected int containerIndex;
    protected long loadedAt = System.currentTimeMillis();
    protected long expireTime; // 0 为不过期

    public Style getStyle() {
        return style;
    }

    public String getPlacementId() {
        return placementId;
    }

    /** 所属广告位 */
    public int getMarkerId() {
        return markerId;
    }

    public AdType getType() {
        return type;
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    public boolean isExpired() {
        // expireTime is an absolute time in milliseconds and only takes effect when positive.
        return expireTime > 0 && System.currentTimeMillis() > expireTime;
    }

    /** 加载后未超过 cacheLimit 秒 */
    public boolean matches(int cacheLimit) {
        // Example: cacheLimit 30 stays true for 30,000 ms after construction; a limit of 0 or
        // below always gives false.
        return System.currentTimeMillis() - loadedAt < cacheLimit * 1000L;
    }

    /** 展示时放入的容器（横幅、原生、开屏） */
    public void attach(ViewGroup container, int index) {
        this.container = container;
        this.containerIndex = index;
    }

    public abstract boolean isReady();

    public abstract boolean show();
}
