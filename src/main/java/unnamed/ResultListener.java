/*
 * Callback pair for delivering an id's list of integers with a hidden flag; the second method also
 * carries a tag string.
 */
package unnamed;

import java.util.List;

public interface ResultListener {
    void onResult(String id, List<Integer> result, boolean isHidden);
    void onResultTagged(String id, List<Integer> result, boolean isHidden, String tag);
}
