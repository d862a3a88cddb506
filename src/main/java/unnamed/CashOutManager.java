/*
 * Builds cash-out items, slots and orders from the item metadata map in the active config, and
 * records cash-outs once they complete. Items and slots read live amounts from the gold bank, ball
 * controller and mystery box. requestCashOut stores an order in the saved order map and passes its
 * key to the ad callback's feedback dialog. onCashOutSuccess later stamps that order, spends the
 * matching currency and fires OnCashOutOk, and getRecords lists only stamped orders. onInit must
 * run first, because it binds the order data that every order method reads.
 */
package unnamed;

import com.bridedex.Amount;
import com.bridedex.Debug;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.welnoTra.ActivePs;
import com.welnoTra.ActivePzd;
import com.telmelio.game.ConfigEntry;
import com.telmelio.game.GameComponent;
import com.telmelio.game.PlayerEventType;

/**
 * Manages tracking of cashout items and records.
 */
public class CashOutManager extends GameComponent {

    /**
     * The current amount depends on the id: ids 1 and 2 read the gold bank and the ball
     * controller, ids 3 to 6 read the mystery-box stat with the same id, and any other id keeps an
     * amount of 0 and so a progress of 0.
     */
    public CashOutItem createCashOutItem(int id) {
        CashOutItem item = new CashOutItem();
        ActivePzd.ItemMeta meta = getItemMeta(id);
        item.id = id;
        item.title = meta.title;
        item.rewardValue = meta.rewardVal;
        item.cardName = meta.cardStr;
        item.itemKey = "" + item.id;
        item.collectValue = meta.collectVal;
        item.collectText = "" + meta.collectVal;
        item.rewardText = StringDecryptor.decrypt("");

        switch (item.id) {
            case 1:
                item.currentAmount = context.goldBank.getGold();
                item.collectText = Debug.format((long) meta.collectVal);
                item.rewardText = Debug.format(item.currentAmount);
                break;
            case 2:
                // For id 2 the target is scaled by 10000, so a collect value of 1 and 5000 cash
                // coins give a progress of 0.5. The local serverTime holds the cash-coin amount
                // used for the reward text.
                long serverTime = item.currentAmount = context.ballController.getCashCoin();
                item.collectValue = (int) (meta.collectVal * 10000.0);
                item.rewardText = Formatter.format("", serverTime);
                break;
            case 3:
                item.currentAmount = context.mysteryBox.getStatValue(3);
                item.rewardText = item.currentAmount + "";
                break;
            case 4:
                item.currentAmount = context.mysteryBox.getStatValue(4);
                item.rewardText = item.currentAmount + "";
                break;
            case 5:
                item.currentAmount = context.mysteryBox.getStatValue(5);
                item.rewardText = item.currentAmount + "";
                break;
            case 6:
                item.currentAmount = context.mysteryBox.getStatValue(6);
                item.rewardText = item.currentAmount + "";
                break;
        }

        // Float division: id 3 with a stat of 25 and a collect value of 100 gives 0.25, and a
        // collect value of 0 gives an infinite or NaN progress rather than an exception.
        item.progress = (float) item.currentAmount / item.collectValue;

        return item;
    }

    public Array<CashOutItem> getAllItems() {
        Array<CashOutItem> items = new Array<>();

        ObjectMap<String, ActivePzd.ItemMeta> map = getMetaMap();
        // Builds one item per metadata entry from that entry's id; the sort below fixes the order
        // regardless of how the map iterates.
        for (ObjectMap.Entry<String, ActivePzd.ItemMeta> item : map) {

            ActivePzd.ItemMeta value = item.value;
            items.add(createCashOutItem(value.id));
        }

        items.sort((o1, o2) -> o1.id - o2.id);
        return items;
    }

    public ActivePzd.ItemMeta getItemMeta(int id) {
        // The map is keyed by the id's decimal text, so id 3 looks up "3".
        return getMetaMap().get(id + "");
    }

    public ObjectMap<String, ActivePzd.ItemMeta> getMetaMap() {
        return resources.activeConfig.config;
    }

    public static class CashOutItem {
        public int id;
        public String title;
        public int rewardValue;
        public String cardName;
        public String itemKey;
        public int collectValue;
        public String collectText;
        public long currentAmount;
        public String rewardText;
        public float progress;
    }

    public CashOutSlot createSlot(int id) {
        CashOutSlot slot = new CashOutSlot();
        ActivePzd.ItemMeta meta = getItemMeta(id);
        // Without metadata the slot keeps its defaults, an empty label and a max count of 100, but
        // its count is still read from the mystery box.
        if (meta != null) {
            slot.label = StringDecryptor.decrypt("") + meta.rewardVal;
            slot.maxCount = meta.collectVal;
        }
        slot.count = context.mysteryBox.getStatValue(id);
        return slot;
    }

    public class CashOutSlot {
        public String label = "";
        public int count = 0;
        public int maxCount = 100;
    }

    // -------------
    // DATA
    // -------------

    private ActivePs cashOutData;
    private ConfigEntry gameRef;
    /**
     * Random for each instance, and sent with every order key to the feedback dialog.
     */
    private final String sessionId = java.util.UUID.randomUUID().toString();

    public ActivePs.Data findOrder(String orderKey) {
        return cashOutData.outMap.get(orderKey);
    }

    public CashOutRecord toRecord(String orderKey) {

        CashOutRecord record = new CashOutRecord();
        ActivePs.Data data = findOrder(orderKey);

        String key = data.orderKey;
        record.createTime = data.createTime;
        record.okTime = data.okTime;
        Amount outVal = data.outVal;
        Amount rewardVal = data.rewardVal;
        int type = data.collectValueType;
        record.id = data.id;
        record.centerText = data.centerText;
        return record;
    }

    public ActivePs.Data getOrCreateOrder(int id) {

        long currentTime = Formatter.currentTime();
        // The key joins the id and the current time, so a call at a later time creates a new
        // order, and only a repeat with the same time value returns the stored one.
        String key = id + StringDecryptor.decrypt("") + currentTime;
        ActivePs.Data data = findOrder(key);

        if(data == null) {
            data = new ActivePs.Data();
            data.orderKey = key;
            data.id = id;
            data.createTime = currentTime;

            // The reward and payout amounts are fixed from the metadata when the order is created,
            // and the metadata id decides which currency onCashOutSuccess spends.
            ActivePzd.ItemMeta meta = getItemMeta(id);
            data.rewardVal = new Amount(meta.rewardVal);
            data.outVal = new Amount(meta.collectVal);
            data.collectValueType = meta.id;

            cashOutData.outMap.put(key, data);
        }
        return data;
    }

    public Array<CashOutRecord> getRecords() {
        Array<CashOutRecord> result = new Array<>();

        for (ObjectMap.Entry<String, ActivePs.Data> record : cashOutData.outMap) {
            CashOutRecord outRecord = toRecord(record.key);
            // Only orders stamped by onCashOutSuccess have a positive okTime, so pending orders
            // are left out.
            if(outRecord.okTime > 0) {
                result.add(outRecord);
            }
        }

        result.sort((o1, o2) -> (int) (o1.createTime - o2.createTime));
        return result;
    }

    public static class CashOutRecord {
        public int id;
        public long createTime;
        public long okTime;
        public String centerText;
    }

    public void requestCashOut(int id) {
        ActivePs.Data data = getOrCreateOrder(id);

        String sessionKey = sessionId;

        context.adManager.adCallback.showFeedbackDialog(data.orderKey, sessionKey);
    }

    public void onCashOutSuccess(String orderKey, String centerText) {
        ActivePs.Data data = findOrder(orderKey);

        // An unknown order key is logged, and nothing is spent or dispatched.
        if(data == null) {
            Debug.log(StringDecryptor.decrypt(""), new Object[]{data});
            return;
        }

        data.okTime = Formatter.currentTime();
        data.centerText = centerText;

        // Type 1 spends gold, type 2 calls the gold bank's spend, and type 3 consumes mystery-box
        // currency 3; any other type stamps the order without spending.
        switch (data.collectValueType) {
            case 1:
                context.goldBank.spendGold(data.outVal.getValue());
                break;
            case 2:
                context.goldBank.spend(data.outVal.getValue());
                break;
            case 3:
                context.mysteryBox.tryConsumeCurrency(3, (int) data.outVal.getValue());
                break;
        }

        context.dispatchEvent(PlayerEventType.OnCashOutOk, data.id);
        gameRef.setDirty(true);
    }

    // ---------------------------
    @Override
    protected void onInit() {
        // Binds the order map from the active config entry; findOrder and every method built on it
        // read cashOutData, so this has to happen first.
        gameRef = configs.activeConfig;
        cashOutData = (ActivePs) gameRef.getValue();
    }

    /** The pending orders stay as saved. */
    public void refresh() {
    }

    @Override
    public void onDispose() {
    }
}
