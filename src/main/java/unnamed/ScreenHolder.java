package unnamed;

public class ScreenHolder extends AdHolder<Screen> {

    public ScreenHolder(Screen view) {
        super(view);
    }

    @Override
    public void onPause() {
        view.pause();
    }

    @Override
    public void onDestroy() {
        if (view != null) {
            view.dispose();
        }
        super.onDestroy();
    }
}
