package unnamed;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Model.CBError;
import com.common.enum2.Style;

public class ChartboostInterstitial extends ChartboostAdapter {


    @Override
    protected void init() {
        delegate.register(this);
        Chartboost.setDelegate(delegate);
        Chartboost.cacheInterstitial(location);
    }

    @Override
    public void register() {
        delegate.register(this);
    }

    public void onImpressionError(String location, CBError.CBImpressionError event) {
        this.reportError(event.toString());
    }

    private boolean loaded = false;

    public void onAdCached(String data) {
        if (loaded)
            return;
        AdRequest adRequest = new AdRequest(location);
        AdHolder<AdRequest> holder =  new InterstitialRequest(adRequest);
        holder.setLocation(location);
        holder.setStyle(Style.chartboost_full);
        submit(holder);
        loaded = true;
    }

    public void onAdReady(String data) {
        requestAd();
    }

    public void onShow(String data) {
        showAd();
    }

    public void onAdClicked(String data) {

    }

    public void onAdHidden(String data) {

        reloadAd();
    }

    public void onAdCompleted(String data) {

    }
}
