/*
 * Glide Resource holding one non-null object that is returned as is, reports a size of 1 whatever
 * the data, and does nothing on recycle.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public class SimpleResource<T> implements Resource<T> {
  protected final T data;

  public SimpleResource(@NonNull T data) {
    Preconditions.checkNotNull(data);
    this.data = data;
  }

  @Override
  @NonNull
  public final T get() {
    return data;
  }

  @Override
  @NonNull
  public Class<T> getResourceClass() {
    // Returns the runtime class of the data, which can be a subclass of T.
    return (Class<T>) data.getClass();
  }

  @Override
  public final int getSize() {
    return 1;
  }

  @Override
  public void recycle() {
    // Do nothing.
  }
}
