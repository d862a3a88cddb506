/*
 * Loads a Unity Ads placement once the activity is ready and reports one outcome. A load callback
 * for this placementId wraps a new AdStatusChecker in an AdListenerWrapper, tags it with the
 * placement and game ids, and passes it to onLoaded; an error calls onLoadFailed instead.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.unity3d.ads.UnityAds;

public class UnityAdLoader extends UnityAdAdapter {

    // only the first matching callback is handled
    private boolean loaded = false;

    @Override
    protected void onActivityReady(final Activity activity) {
        AdInitializerBase.runWhenReady(() -> requestLoad(activity));
    }

    private void requestLoad(Activity activity) {
        getAdHelper().loadAd(activity, AdNetworkKeys.getTimeout(), placementId);
    }

    @Override
    void onPlacementLoaded(String id) {
        // Callbacks for empty or other ids are ignored. Errors are not filtered by id, and after
        // the first handled success or error, both handlers return early.
        if (!TextUtils.isEmpty(id) && id.equals(placementId)) {
            if (loaded) {
                return;
            }
            loaded = true;
            AdStatusChecker checker = new AdStatusChecker(this);

            AdHolder<AdStatusChecker> ad = new AdListenerWrapper(checker);
            ad.setPlacementId(placementId);
            ad.setGameId(gameId);
            onLoaded(ad);
        }
    }

    @Override
    void onError(UnityAds.UnityAdsError error, String id) {
        if (loaded) {
            return;
        }
        loaded = true;
        onLoadFailed(id);
    }
}
