/*
 * Acts as a one-shot layout listener on a MediaView. On its first layout change it posts a
 * ResizeRunnable to the presenter's ad layout and removes itself, so scaling runs once per
 * registration.
 */
package unnamed;

import android.view.View;

import com.facebook.ads.MediaView;

class LayoutChangeListener implements View.OnLayoutChangeListener {
    final NativeAdPresenter presenter;
    final MediaView view;

    LayoutChangeListener(NativeAdPresenter presenter, MediaView view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onLayoutChange(
            View v,
            int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {

        // Posting defers scaling until after the current layout pass, so the view's width is read
        // once that pass is done.
        presenter.adLayout.post(new ResizeRunnable(this));
        view.removeOnLayoutChangeListener(this);
    }
}
