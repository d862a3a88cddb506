package unnamed;

import android.content.res.AssetManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorAssetPathFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public class AssetUriLoader<Data> implements ModelLoader<Uri, Data> {

  // Length of "file:///android_asset/"
  private static final int ASSET_PATH_PREFIX_LENGTH = 22;

  private final AssetFetcherFactory<Data> fetcherFactory;
  private final AssetManager assetManager;

  public AssetUriLoader(AssetManager assetManager, AssetFetcherFactory<Data> factory) {
    this.assetManager = assetManager;
    fetcherFactory = factory;
  }

  @Override
  public LoadData<Data> buildLoadData(@NonNull Uri model, int width, int height,
      @NonNull Options options) {
    String file = model.toString().substring(ASSET_PATH_PREFIX_LENGTH);
    return new LoadData<>(new ObjectKey(model), fetcherFactory.createFetcher(assetManager, file));
  }

  @Override
  public boolean handles(@NonNull Uri model) {
    // The Uri needs the file scheme and android_asset as its first path segment; the isEmpty check
    // keeps get(0) from throwing on a Uri with no path segments.
    return "file".equals(model.getScheme()) && !model.getPathSegments().isEmpty() && "android_asset"
        .equals(model.getPathSegments().get(0));
  }

  /**
   * Factory interface for creating {@link DataFetcher DataFetchers} for
   * Uris of the form file:///android_asset/....
   *
   * @param <Data> The type of data that can be fetched.
   */
  public interface AssetFetcherFactory<Data> {
    /**
     * fileName is the asset path relative to the assets root, already stripped of the Uri prefix.
     */
    DataFetcher<Data> createFetcher(AssetManager assetManager, String fileName);
  }

  /** Factory for producing ParcelFileDescriptors from file:///android_asset/... Uris. */
  public static class AssetFileDescriptorFactory
      implements ModelLoaderFactory<Uri, ParcelFileDescriptor>, AssetFetcherFactory<ParcelFileDescriptor> {
    private final AssetManager assetManager;

    public AssetFileDescriptorFactory(AssetManager assetManager) {
      this.assetManager = assetManager;
    }

    @Override
    public DataFetcher<ParcelFileDescriptor> createFetcher(AssetManager assetManager, String fileName) {
      return new FileDescriptorAssetPathFetcher(assetManager, fileName);
    }

    @NonNull
    @Override
    public ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
      // Passes its own AssetManager and itself as the fetcher factory, so createFetcher later
      // receives this same AssetManager from the loader.
      return new AssetUriLoader<>(assetManager, this);
    }

    /**
     * The factory holds no resources of its own, so there is nothing to release.
     */
    @Override
    public void teardown() {
      // Do nothing.
    }
  }

  /** Factory for producing InputStreams from file:///android_asset/... Uris. */
  public static class AssetStreamFactory
      implements ModelLoaderFactory<Uri, InputStream>, AssetFetcherFactory<InputStream> {
    private final AssetManager assetManager;

    public AssetStreamFactory(AssetManager assetManager) {
      this.assetManager = assetManager;
    }

    @Override
    public DataFetcher<InputStream> createFetcher(AssetManager assetManager, String fileName) {
      return new AssetStreamLoader(assetManager, fileName);
    }

    @NonNull
    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      // Same wiring as the descriptor factory: the loader calls back into createFetcher with this
      // factory's AssetManager.
      return new AssetUriLoader<>(assetManager, this);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
