package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * An empty {@link Key} implementation that does not change the
 * yielded digest.
 */
public final class EmptySignature implements Key {

  private static final EmptySignature INSTANCE = new EmptySignature();

  @NonNull
  public static EmptySignature get() {
    return INSTANCE;
  }

  private EmptySignature() {
    // Do nothing.
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Do nothing.
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
