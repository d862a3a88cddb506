/*
 * When run, reads the media view's current width and media dimensions and passes them to the
 * presenter's scaleView.
 */
package unnamed;

class ResizeRunnable implements Runnable {
    final LayoutChangeListener layoutListener;

    ResizeRunnable(LayoutChangeListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void run() {
        layoutListener.presenter.scaleView(layoutListener.view,
                layoutListener.view.getWidth(),
                layoutListener.view.getMediaWidth(),
                layoutListener.view.getMediaHeight());
    }
}
