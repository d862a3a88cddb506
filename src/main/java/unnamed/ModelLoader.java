/*
 * Loader contract built on Glide types. A loader reports whether it handles a model, and for a
 * requested width, height and options it builds LoadData pairing a source key, optional alternate
 * keys and a DataFetcher, or returns null.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

public interface ModelLoader<Model, Data> {
    @Nullable
    LoadData<Data> buildLoadData(@NonNull Model model, int width, int height, @NonNull com.bumptech.glide.load.Options options);

    boolean handles(@NonNull Model model);

    class LoadData<Data> {
        public final com.bumptech.glide.load.Key sourceKey;
        public final List<com.bumptech.glide.load.Key> alternateKeys;
        public final DataFetcher<Data> fetcher;

        public LoadData(@NonNull com.bumptech.glide.load.Key sourceKey, @NonNull DataFetcher<Data> fetcher) {
            // The short form passes an empty list as the alternate keys.
            this(sourceKey, Collections.<com.bumptech.glide.load.Key>emptyList(), fetcher);
        }

        public LoadData(@NonNull com.bumptech.glide.load.Key sourceKey, @NonNull List<com.bumptech.glide.load.Key> alternateKeys, @NonNull DataFetcher<Data> fetcher) {
            // Each argument goes through Preconditions.checkNotNull, so a null fails when LoadData
            // is built rather than later when it is used.
            this.sourceKey = com.bumptech.glide.util.Preconditions.checkNotNull(sourceKey);
            this.alternateKeys = com.bumptech.glide.util.Preconditions.checkNotNull(alternateKeys);
            this.fetcher = com.bumptech.glide.util.Preconditions.checkNotNull(fetcher);
        }
    }
}
