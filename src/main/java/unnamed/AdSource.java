/*
 * Ordered list of AdSlot entries built from a JSON array. A null array gives no slots, and
 * elements that are not objects are skipped without error.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个广告位的瀑布流：按配置顺序排列的广告源
 */
public class AdSource {
    private final List<AdSlot> slots = new ArrayList<>();

    public AdSource(JSONArray slotsJson) {
        if (slotsJson == null) return;
        for (int i = 0; i < slotsJson.length(); i++) {
            JSONObject slotObj = slotsJson.optJSONObject(i);
            if (slotObj != null) {
                slots.add(new AdSlot(slotObj));
            }
        }
    }

    public List<AdSlot> getSlots() {
        // The live list, in configuration order.
        return slots;
    }
}
