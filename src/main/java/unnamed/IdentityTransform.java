/*
 * Glide transcoder that returns the resource it is given, so a load can end without converting
 * types; one stateless shared instance serves every type argument through an unchecked cast.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public class IdentityTransform<Z> implements ResourceTranscoder<Z, Z> {
  private static final IdentityTransform<?> INSTANCE = new IdentityTransform<>();

  @SuppressWarnings("unchecked")
  public static <Z> ResourceTranscoder<Z, Z> get() {
    return (IdentityTransform<Z>) INSTANCE;
  }

  @Nullable
  @Override
  public Resource<Z> transcode(@NonNull Resource<Z> resource, @NonNull Options options) {
    // Returns the input unchanged; no copy is made.
    return resource;
  }
}
