/*
 * A single-method predicate that accepts or rejects one object, which may be null.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface ObjectFilter {
    boolean test(@Nullable Object feature);
}
