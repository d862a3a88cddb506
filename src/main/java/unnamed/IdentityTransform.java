package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

public class IdentityTransform<Z> implements ResourceTransform<Z, Z> {
  private static final IdentityTransform<?> INSTANCE = new IdentityTransform<>();

  @SuppressWarnings("unchecked")
  public static <Z> ResourceTransform<Z, Z> get() {
    return (IdentityTransform<Z>) INSTANCE;
  }

  @Nullable
  @Override
  public Resource<Z> transform(@NonNull Resource<Z> resource, @NonNull Options options) {
    return resource;
  }
}
