/*
 * Wraps a HeldResource in an AdHolder; onClear recycles it, and release releases it when non-null
 * before the base release runs.
 */
package unnamed;

public class ResourceHolder extends AdHolder<HeldResource> {

  public ResourceHolder(HeldResource resource) {
    super(resource);
  }

  public void onClear() {
    ad.recycle();
  }

  @Override
  public void release() {
    if (ad != null) {
      ad.release();
    }
    super.release();
  }
}
