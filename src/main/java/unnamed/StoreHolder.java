/*
 * Builds two traversers once and shares them: a PrimaryTraverser, and a RootViewCollector wrapping
 * that same instance, both exposed as ViewTreeTraverser.
 */
package unnamed;

public class StoreHolder {

    private final PrimaryTraverser baseStore;
    private final RootViewCollector cachedStore;

    public StoreHolder() {
        baseStore = new PrimaryTraverser();
        cachedStore = new RootViewCollector(baseStore);
    }

    public ViewTreeTraverser getBaseStore() {
        return baseStore;
    }

    public ViewTreeTraverser getCachedStore() {
        return cachedStore;
    }
}
