package unnamed;

public class StoreHolder {

    private final DefaultViewDataCollector baseStore;
    private final CachedViewDataCollector cachedStore;

    public StoreHolder() {
        baseStore = new DefaultViewDataCollector();
        cachedStore = new CachedViewDataCollector(baseStore);
    }

    public ViewDataCollector getBaseStore() {
        return baseStore;
    }

    public ViewDataCollector getCachedStore() {
        return cachedStore;
    }
}
