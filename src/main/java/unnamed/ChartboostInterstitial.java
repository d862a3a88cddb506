/*
 * Maps Chartboost interstitial callbacks onto the base adapter's load, click, open and close
 * hooks. doLoad registers this object as the delegate's interstitial listener, installs that
 * delegate with Chartboost and asks it to cache the placement. The first onAdCached then wraps the
 * placement in a holder and reports it loaded.
 */
package unnamed;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Model.CBError;
import com.common.enum2.Style;

public class ChartboostInterstitial extends ChartboostAdapter {


    @Override
    protected void doLoad() {
        delegate.setInterstitialListener(this);
        Chartboost.setDelegate(delegate);
        Chartboost.cacheInterstitial(placementId);
    }

    @Override
    public void register() {
        delegate.setInterstitialListener(this);
    }

    public void onImpressionError(String location, CBError.CBImpressionError event) {
        this.onLoadFailed(event.toString());
    }

    /**
     * Set after the first cache callback, so later onAdCached calls on this instance are ignored
     * and onLoaded fires at most once; nothing here clears it.
     */
    private boolean loaded = false;

    public void onAdCached(String data) {
        if (loaded)
            return;
        ChartboostLocation location = new ChartboostLocation(placementId);
        AdHolder<ChartboostLocation> holder =  new ChartboostInterstitialItem(location);
        holder.setPlacementId(placementId);
        holder.setStyle(Style.chartboost_full);
        onLoaded(holder);
        loaded = true;
    }

    public void onClicked(String data) {
        onAdClicked();
    }

    public void onShow(String data) {
        onAdOpened();
    }

    public void onCompleted(String data) {

    }

    public void onAdHidden(String data) {

        onAdClosed();
    }

    public void onDismissed(String data) {

    }
}
