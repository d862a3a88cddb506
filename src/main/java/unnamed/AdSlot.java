/*
 * One waterfall entry parsed from JSON: a network Style matched by exact enum name, a placement
 * id, and package-visible gameId and extra strings.
 */
package unnamed;

import android.content.Context;

import com.common.enum2.Style;

import org.json.JSONObject;

/**
 * 瀑布流中的一个广告源：网络样式、广告位 id 及附加参数
 */
public class AdSlot {
    private Style style;
    private String placementId;
    String gameId;
    String extra;

    public AdSlot(JSONObject slotObj) {
        String styleName = slotObj.optString(StringDecryptor.decrypt(""));
        // Case-sensitive comparison against each enum name. An unknown or missing name leaves
        // style null, so callers must allow for a null style.
        for (Style value : Style.values()) {
            if (value.name().equals(styleName)) {
                style = value;
            }
        }
        placementId = slotObj.optString(StringDecryptor.decrypt(""));
        gameId = slotObj.optString(StringDecryptor.decrypt(""));
        extra = slotObj.optString(StringDecryptor.decrypt(""));
    }

    public Style getStyle() {
        return style;
    }

    public String getPlacementId() {
        return placementId;
    }

    public Context getContext() {
        // Returns the shared application context; no context is stored per slot.
        return AppContext.get();
    }

    @Override
    public String toString() {
        return style + StringDecryptor.decrypt("") + placementId;
    }
}
