/*
 * Thread-safe lookup from a data, resource and transcode class triple to a list of classes, with
 * every map access synchronized on the map.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.util.MultiClassKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Simple class for storing multiple set of class params in {@link ArrayMap}. */
public class MultiClassKeyCache {
    private final AtomicReference<MultiClassKey> reusableKey = new AtomicReference<>();
    private final ArrayMap<MultiClassKey, List<Class<?>>> cache = new ArrayMap<>();

  @Nullable
  public List<Class<?>> get(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass,
                            @NonNull Class<?> transcodeClass) {
        List<Class<?>> result;
        // Borrows the one shared lookup key so most calls allocate nothing; a concurrent caller
        // that finds it taken builds a fresh key instead.
        MultiClassKey key = reusableKey.getAndSet(null);
    if (key == null) {
            key = new MultiClassKey(dataClass, resourceClass, transcodeClass);
        } else {
            key.set(dataClass, resourceClass, transcodeClass);
        }
        synchronized (cache) {
            result = cache.get(key);
        }
        // The key is returned for reuse only after the lookup and is never stored in the map; put
        // always stores a new key, so mutating the shared key cannot corrupt entries.
        reusableKey.set(key);
        return result;
    }

  public void put(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass,
                  @NonNull Class<?> transcodeClass, @NonNull List<Class<?>> registeredResourceClasses) {
        synchronized (cache) {
            cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass), registeredResourceClasses);
        }
    }
}
