/*
 * Builds two traversers once per holder: a PrimaryTraverser and a RootViewCollector that wraps
 * that same primary instance.
 */
package unnamed;

public class EngineHolder {

  private final PrimaryTraverser primaryCache =
      new PrimaryTraverser();

  private final RootViewCollector secondaryCache =
      new RootViewCollector(primaryCache);

  public ViewTreeTraverser getPrimary() {
    return primaryCache;
  }

  public ViewTreeTraverser getSecondary() {
    return secondaryCache;
  }
}
