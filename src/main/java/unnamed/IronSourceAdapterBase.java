/*
 * Base for IronSource loaders; setSlot copies the slot's placement id and extra string into fields
 * after super.setSlot has run.
 */
package unnamed;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;

/**
 * IronSource 适配器的基类：广告源的 id 为 IronSource 的实例 id，附加参数为展示位
 */
public abstract class IronSourceAdapterBase extends AdInitializerBase {
    protected String adId;
    protected String placement;
    protected String appKey;
    protected boolean initialized;

    @Override
    public void setSlot(AdSlot slot) {
        super.setSlot(slot);
        adId = slot.getPlacementId();
        placement = slot.extra;
    }

    protected void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * Always initializes demand-only rewarded video, whatever the subclass; setAppKey must be
     * called first.
     */
    protected void initSdk(Activity activity) {
        IronSource.initISDemandOnly(activity, appKey, IronSource.AD_UNIT.REWARDED_VIDEO);
    }
}
