/*
 * Holds a Screen as its ad, pausing it on request and disposing it on destroy before the base
 * cleanup.
 */
package unnamed;

public class ScreenHolder extends AdHolder<Screen> {

    public ScreenHolder(Screen view) {
        super(view);
    }

    public void onPause() {
        ad.pause();
    }

    @Override
    public void destroy() {
        if (ad != null) {
            ad.dispose();
        }
        super.destroy();
    }
}
