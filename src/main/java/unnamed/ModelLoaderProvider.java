/*
 * build creates a ModelLoader from T to Y using Glide's MultiModelLoaderFactory.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public interface ModelLoaderProvider<T, Y> {
    @NonNull
    ModelLoader<T, Y> build(@NonNull MultiModelLoaderFactory multiFactory);
}
