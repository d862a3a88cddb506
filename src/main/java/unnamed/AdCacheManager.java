/*
 * Keeps one shared cache of ad items, grouped into one list per Style taken from each item's
 * getStyle(). Items are added or removed by reference and found either by style and placement id
 * when ready, or by marker id across all styles; clearAll empties every list but keeps the style
 * keys.
 */
package unnamed;

import android.text.TextUtils;

import com.common.enum2.Style;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdCacheManager {
    private static AdCacheManager instance;
    private HashMap<Style, CopyOnWriteArrayList<AdCacheItem>> itemMap = new HashMap<>();


    /**
     * Lazily creates the single shared instance; synchronized so concurrent first calls cannot
     * create two.
     */
    public static synchronized AdCacheManager getInstance() {
        if (instance == null) {
            instance = new AdCacheManager();
        }
        return instance;
    }


    /**
     * The list is chosen by the item's current style, so an item whose style changed after it was
     * added is not found here.
     */
    public void removeItem(AdCacheItem adItem) {
        CopyOnWriteArrayList<AdCacheItem> adItemList = itemMap.get(adItem.getStyle());
        if (adItemList == null || adItemList.size() == 0) return;
        adItemList.remove(adItem);
    }

    public void addItem(AdCacheItem adItem) {
        CopyOnWriteArrayList<AdCacheItem> adItemList = itemMap.get(adItem.getStyle());
        // The first item of a style creates its list; later items append, and duplicates are kept.
        if (adItemList == null) {
            adItemList = new CopyOnWriteArrayList<>();
            itemMap.put(adItem.getStyle(), adItemList);
        }
        adItemList.add(adItem);
    }

    public void cache(AdCacheItem adItem) {
        addItem(adItem);
    }

    /** The first cached item of a placement (ad position), or null. */
    public AdCacheItem getAd(int placement) {
        // Styles are visited in HashMap order, so when several styles hold the same marker id,
        // which item is returned is not fixed.
        for (CopyOnWriteArrayList<AdCacheItem> adItemList : itemMap.values()) {
            for (AdCacheItem item : adItemList) {
                if (item.getMarkerId() == placement) {
                    return item;
                }
            }
        }
        return null;
    }

    public void clearAll() {

        if (itemMap == null || itemMap.size() == 0) return;
        Set<Style> styles = itemMap.keySet();

        for (Style style : styles) {
            itemMap.get(style).clear();
        }
    }

    /**
     * Returns the earliest-added item with a matching placement id that reports ready;
     * TextUtils.equals treats two nulls as equal, and a missing or empty list gives null.
     */
    public AdCacheItem findReadyItem(Style style, String placementId) {
        CopyOnWriteArrayList<AdCacheItem> adItemList = itemMap.get(style);
        AdCacheItem itemReady = null;
        if (adItemList != null && !adItemList.isEmpty()) {
            for (AdCacheItem item : adItemList) {
                if (item == null) continue;
                if (TextUtils.equals(placementId, item.getPlacementId()) && item.isReady()) {
                    itemReady = item;
                    break;
                }
            }
        }

        return itemReady;
    }

    /**
     * Only the first item that is not ready is removed; e.g. [ready A, unready B, unready C]
     * becomes [A, C].
     */
    public void removeFirstItem(Style style) {
        if (style == null) return;

        CopyOnWriteArrayList<AdCacheItem> adItemList = itemMap.get(style);
        if (adItemList == null || adItemList.size() == 0) return;
        for (AdCacheItem item : adItemList) {
            if (item != null && !item.isReady()) {
                adItemList.remove(item);
                break;
            }
        }


    }

    public HashMap<Style, CopyOnWriteArrayList<AdCacheItem>> getItemMap() {
        return itemMap;
    }
}
