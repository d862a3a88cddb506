package unnamed;

import androidx.annotation.NonNull;

public interface ModelLoaderProvider<T, Y> {
    @NonNull
    DataLoader<T, Y> build(@NonNull MultiLoaderFactory multiFactory);
}
