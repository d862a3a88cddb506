package unnamed;

import com.support.ads.AdStrings;

/**
 * Queries the ready state of the wrapped adapter and shows its ad.
 */
public class AdStatusChecker {

    private UnityAdAdapter sdkHolder;

    public AdStatusChecker(UnityAdAdapter holder) {
        sdkHolder = holder;
    }

    public boolean isReady() {
        if (sdkHolder != null) {
            return sdkHolder.isReady();
        } else {
            Logger2.warn(AdStrings.decode(""), AdStrings.decode(""));
            return false;
        }
    }

    /** Shows the wrapped adapter's ad when it is ready. */
    public boolean show() {
        return isReady() && sdkHolder.show();
    }

    public void release() {
    }
}
