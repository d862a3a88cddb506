/*
 * Glide local-Uri fetcher that opens the Uri read-only through
 * ContentResolver.openAssetFileDescriptor and hands out its inner ParcelFileDescriptor, which
 * close releases when the base class is done with it.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.LocalUriFetcher;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Opens {@link ParcelFileDescriptor}s using {@link
 * android.content.ContentResolver#openAssetFileDescriptor(Uri, String)}.
 */
public class ParcelFileDescriptorFetcher extends LocalUriFetcher<ParcelFileDescriptor> {

  public ParcelFileDescriptorFetcher(ContentResolver contentResolver, Uri uri) {
    super(contentResolver, uri);
  }

  @Override
  protected ParcelFileDescriptor loadResource(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
    AssetFileDescriptor assetFd = contentResolver.openAssetFileDescriptor(uri, "r");
    // A null descriptor from the resolver becomes a FileNotFoundException, so callers see a single
    // failure type for a resource that cannot be opened.
    if (assetFd == null) {
      throw new FileNotFoundException("FileDescriptor is null for: " + uri);
    } else {
      return assetFd.getParcelFileDescriptor();
    }
  }

  @Override
  protected void close(ParcelFileDescriptor data) throws IOException {
    data.close();
  }

  @NonNull
  @Override
  public Class<ParcelFileDescriptor> getDataClass() {
    // Tells Glide which data type this fetcher produces.
    return ParcelFileDescriptor.class;
  }
}
