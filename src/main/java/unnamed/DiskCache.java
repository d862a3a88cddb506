/*
 * Declares a key-to-file cache: get may return null, and put receives a Writer that fills a given
 * File and returns a boolean.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;

import java.io.File;

public interface DiskCache {
    interface Writer {
        boolean write(@NonNull File file);
    }

    @Nullable
    File get(Key key);

    void put(Key key, Writer writer);

    interface Factory {
        @Nullable
        DiskCache build();
    }
}
