/*
 * Loads one AdColony interstitial for the adapter's placementId and turns the SDK's callbacks into
 * the base adapter's load and ad-event calls. A missing zone id fails the load before the SDK is
 * touched. Otherwise the listener is built, app options are set, and the request is sent. A filled
 * answer is wrapped in an AdColonyInterstitialHolder and passed to onLoaded, and an unfilled
 * answer goes to onLoadFailed. Open, close, click and expiry events from the shown ad go straight
 * to the base class hooks.
 */
package unnamed;

import android.text.TextUtils;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.support.ads.StringDecoder;

public class AdColonyInterstitialAdapter extends AdColonyAdapterBase {

    @Override
    protected void doLoad() {

        try {
            // TextUtils.isEmpty is true for both null and "", so either kind of missing zone id
            // fails the load here.
            if(TextUtils.isEmpty(AdNetworkKeys.getAdColonyZoneId())) {
                onLoadFailed(StringDecoder.decode(""));
                return;
            }

            AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
                // Only the first fill or no-fill answer is handled
                boolean requestHandled = false;

                @Override
                public void onRequestFilled(AdColonyInterstitial ad) {
                    if(requestHandled) {
                        return;
                    }
                    requestHandled = true;
                    // The holder carries the placement id and the adapter's adListener, so events
                    // from the loaded ad can be tied back to this placement and listener.
                    AdHolder<AdColonyInterstitial> holder = new AdColonyInterstitialHolder(ad);

                    holder.setPlacementId(placementId);
                    holder.setListener(adListener);
                    onLoaded(holder);
                }

                @Override
                public void onOpened(AdColonyInterstitial ad) {
                    onAdOpened();
                }

                @Override
                public void onExpiring(AdColonyInterstitial ad) {
                    log(StringDecoder.decode(""));
                    // Expiry is logged first and then reported through onAdExpired, each with its
                    // own decoded message.
                    onAdExpired(StringDecoder.decode(""));
                }

                @Override
                public void onClosed(AdColonyInterstitial ad) {
                    onAdClosed();
                }

                @Override
                public void onRequestNotFilled(AdColonyZone zone) {
                    if(requestHandled) {
                        return;
                    }
                    requestHandled = true;
                    onLoadFailed(StringDecoder.decode(""));
                }

                @Override
                public void onClicked(AdColonyInterstitial ad) {
                    onAdClicked();
                }
            };

            AdColonyAppOptions appOptions = new AdColonyAppOptions();
            appOptions.setAppOrientation(0);
            // AdColony.setAppOptions is a static SDK call, so this orientation setting is applied
            // to the SDK as a whole rather than to this one request, and it is set before
            // requestInterstitial runs.
            AdColony.setAppOptions(appOptions);

            // The request is asynchronous, and its result arrives only through the listener above.
            AdColony.requestInterstitial(placementId, listener);
        }
        catch (Exception e) {
            // Any exception from building the listener or sending the request becomes a load
            // failure, with e.getMessage() appended; string concatenation turns a null message
            // into the text "null".
            onLoadFailed(StringDecoder.decode("") + e.getMessage());
        }
    }



}
