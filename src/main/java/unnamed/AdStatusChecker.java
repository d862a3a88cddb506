package unnamed;

import com.support.ads.AdStrings;

/**
 * Queries the ready state of the wrapped adapter.
 */
public class AdStatusChecker {

    private UnityAdAdapter sdkHolder;

    public AdStatusChecker(UnityAdAdapter holder) {
        sdkHolder = holder;
    }

    public boolean isReady() {
        if (sdkHolder != null) {
            return sdkHolder.show();
        } else {
            Logger2.warn(AdStrings.decode(""), AdStrings.decode(""));
            return false;
        }
    }

    public void release() {
    }
}
