package unnamed;

public class EngineHolder {

  private final PrimaryTraverser primaryCache =
      new PrimaryTraverser();

  private final SecondaryTraverser secondaryCache =
      new SecondaryTraverser(primaryCache);

  public ViewTreeTraverser getPrimary() {
    return primaryCache;
  }

  public ViewTreeTraverser getSecondary() {
    return secondaryCache;
  }
}
