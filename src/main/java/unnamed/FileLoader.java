package unnamed;

import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A generic {@link ModelLoader} for resources represented by {@link File}s.
 *
 * @param <Data> The type of data that will be loaded from the {@link File} (an
 *               {@link java.io.InputStream} or {@link ParcelFileDescriptor}).
 */
public class FileLoader<Data> implements ModelLoader<File, Data> {
  private final FileOpener<Data> opener;

  /**
   * Interface for implementing opening and closing {@link File} resources.
   *
   * @param <Data> The type of data contained in the file
   *                   (e.g. {@link InputStream}).
   */
  public interface FileOpener<Data> {
    Data open(File file) throws FileNotFoundException;

    void close(Data data) throws IOException;

    Class<Data> getDataClass();
  }

  /**
   * Concrete implementation for opening and closing a {@link ParcelFileDescriptor} for a given
   * {@link File}.
   */
  public static class ParcelFileDescriptorFactory
      extends FileLoaderFactory<ParcelFileDescriptor> {
    public ParcelFileDescriptorFactory() {
      super(new FileOpener<ParcelFileDescriptor>() {
        @Override
        public ParcelFileDescriptor open(File file) throws FileNotFoundException {
          return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public void close(ParcelFileDescriptor parcelFileDescriptor) throws IOException {
          parcelFileDescriptor.close();
        }

        @Override
        public Class<ParcelFileDescriptor> getDataClass() {
          return ParcelFileDescriptor.class;
        }
      });
    }
  }

  /**
   * Concrete implementation for opening and closing an {@link InputStream} for a given
   * {@link File}.
   */
  public static class FileInputStreamFactory extends FileLoaderFactory<InputStream> {
    public FileInputStreamFactory() {
      super(new FileOpener<InputStream>() {
        @Override
        public InputStream open(File file) throws FileNotFoundException {
          return new FileInputStream(file);
        }

        @Override
        public void close(InputStream inputStream) throws IOException {
          inputStream.close();
        }

        @Override
        public Class<InputStream> getDataClass() {
          return InputStream.class;
        }
      });
    }
  }

  /**
   * A concrete implementation of {@link ModelLoaderFactory} that returns a {@link
   * FileLoader} with the provided {@link FileOpener}.
   *
   * @param <Data> The data type that the resulting {@link FileLoader} will
   *               provide.
   */
  public static class FileLoaderFactory<Data> implements ModelLoaderFactory<File, Data> {
    private final FileOpener<Data> opener;

    public FileLoaderFactory(FileOpener<Data> opener) {
      this.opener = opener;
    }

    @Override
    @NonNull
    public final ModelLoader<File, Data> build(@NonNull MultiModelLoaderFactory multiFactory) {
      return new FileLoader<>(opener);
    }

    @Override
    public final void teardown() {
      // Do nothing.
    }
  }

  public FileLoader(FileOpener<Data> opener) {
    this.opener = opener;
  }

  @Override
  public LoadData<Data> buildLoadData(
      @NonNull File model, int width, int height, @NonNull Options options) {
    return new LoadData<>(new ObjectKey(model), new FileDataFetcher<>(model, opener));
  }

  @Override
  public boolean handles(@NonNull File model) {
    return true;
  }

  private static final class FileDataFetcher<Data> implements DataFetcher<Data> {
    private final File file;
    private final FileOpener<Data> opener;
    private Data data;

    FileDataFetcher(File file, FileOpener<Data> opener) {
      this.file = file;
      this.opener = opener;
    }

    @Override
    public void loadData(
        @NonNull Priority priority, @NonNull DataCallback<? super Data> callback) {
      try {
        data = opener.open(file);
      } catch (FileNotFoundException e) {
        if (Log.isLoggable("FileLoader", Log.DEBUG)) {
          Log.d("FileLoader", "Failed to open file", e);
        }
        callback.onLoadFailed(e);
        return;
      }

      callback.onDataReady(data);
    }

    @Override
    public void cleanup() {
      if (data != null) {
        try {
          opener.close(data);
        } catch (IOException e) {
          // Ignored.
        }
      }
    }

    @Override
    public void cancel() {
      // Do nothing.
    }

    @NonNull
    @Override
    public Class<Data> getDataClass() {
      return opener.getDataClass();
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
      return DataSource.LOCAL;
    }
  }
}
