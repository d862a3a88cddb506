/*
 * Wraps one network ad object of type T together with its metadata. The holder counts as ready
 * while the ad reference is set, and destroy clears it, so isReady turns false. Subclasses
 * override show, which returns false here.
 */
package unnamed;

import com.common.enum2.Style;

/**
 * 一条已加载的网络广告：包着网络 SDK 的广告对象 ad
 */
public abstract class AdHolder<T> extends AdCacheItem {
    protected T ad;
    protected String key;
    protected String extra;
    protected String adSource;
    protected String gameId;
    protected AdSlot slot;
    public AdNetwork network;

    public AdHolder(T ad) {
        this.ad = ad;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    /** 广告源：样式、广告位 id */
    public void attach(AdSlot slot) {
        // Copies style and placement id from the slot, replacing any values set through the
        // setters.
        this.slot = slot;
        this.style = slot.getStyle();
        this.placementId = slot.getPlacementId();
    }

    public void attach(AdEventListener listener) {
        // Same as setListener. AdInitializerBase.onLoaded only fills in its own listener when none
        // was attached here.
        setListener(listener);
    }

    @Override
    public boolean isReady() {
        return ad != null;
    }

    @Override
    public boolean show() {
        return false;
    }

    public void destroy() {
        ad = null;
    }

    public void release() {
        // Same effect as destroy: drops the ad reference.
        destroy();
    }
}
