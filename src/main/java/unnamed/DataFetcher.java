package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

/**
 * Loads data of type {@code T} and hands it to a {@link DataCallback}.
 *
 * @param <T> The type of data that will be fetched.
 */
public interface DataFetcher<T> {




  /**
   * Loads the data and reports the result to the given callback.
   *
   * @param priority The priority with which the request should be completed.
   * @see #cancel()
   * @see #cleanup()
   */
  void loadData(@NonNull Priority priority, @NonNull DataCallback<? super T> callback);

  /** Releases any resources held by this fetcher. */
  void cleanup();

  /** Cancels this load. */
  void cancel();

  /**
   * Receives the result of {@link DataFetcher#loadData(Priority, DataFetcher.DataCallback)}.
   *
   * @param <T> The type of data that was loaded.
   */
  interface DataCallback<T> {
    void onDataReady(@Nullable T data);

    void onLoadFailed(@NonNull Exception e);
  }


  /** Returns the {@link Class} of the data loaded by this fetcher. */
  @NonNull
  Class<T> getDataClass();

  /** Returns the {@link DataSource} of the loaded data. */
  @NonNull
  DataSource getDataSource();
}
