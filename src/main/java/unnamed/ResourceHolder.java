package unnamed;

public class ResourceHolder extends AdHolder<HeldResource> {

  public ResourceHolder(HeldResource resource) {
    super(resource);
  }

  @Override
  public void onClear() {
    resource.recycle();
  }

  @Override
  public void onRelease() {
    if (resource != null) {
      resource.release();
    }
    super.onRelease();
  }
}
