/*
 * Wraps an AdStatusChecker as an AdHolder: show is passed straight to it, and release frees it
 * before the holder's own release.
 */
package unnamed;

public class AdListenerWrapper extends AdHolder<AdStatusChecker> {

    public AdListenerWrapper(AdStatusChecker instance) {
        super(instance);
    }

    @Override
    public boolean show() {
        return ad.show();
    }

    @Override
    public void release() {
        if (ad != null) {
            ad.release();
        }
        super.release();
    }
}
