package unnamed;

public class AdListenerWrapper extends AdHolder<AdStatusChecker> {

    public AdListenerWrapper(AdStatusChecker instance) {
        super(instance);
    }

    @Override
    public void onSuccess() {
        checker.isReady();
    }

    @Override
    public void release() {
        if (checker != null) {
            checker.clear();
        }
        super.release();
    }
}
