/*
 * Disk cache that stores nothing: get always returns null, and put never calls the writer.
 */
package unnamed;

import com.bumptech.glide.load.Key;

import java.io.File;

public class NoOpDiskCache implements DiskCache {

  @Override
  public File get(Key key) {
    return null;
  }

  @Override
  public void put(Key key, DiskCache.Writer writer) {
    // no op
  }
}
