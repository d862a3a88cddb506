/*
 * Routes each event to the handlers whose acceptsField matches its type and name, for timestamps,
 * device info and JSON enrichment. Each instance starts with a DeviceInfoProvider, then takes over
 * every handler waiting in the static sharedHandlers list.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MessageDispatcher {
    static List<MessageHandler> sharedHandlers = new ArrayList<MessageHandler>();
    List<MessageHandler> handlers = new ArrayList<MessageHandler>();

    public MessageDispatcher(AnalyticsHost owner) {
        this.addHandler(new DeviceInfoProvider(owner));
        // The handlers are moved, not shared: after the clear, later dispatchers start without
        // them, and addAll skips addHandler's duplicate check.
        handlers.addAll(sharedHandlers);
        sharedHandlers.clear();
    }

    public void dispatchDeviceInfo(StatEvent msg) {
        int type = msg.getType();
        String name = msg.getName();

        for (MessageHandler handler : handlers) {
            if (handler.acceptsField(type, name)) {
                handler.writeDeviceInfo(msg);
            }
        }
    }

    public void addHandler(MessageHandler handler) {
        // Null handlers and duplicates by equals are ignored.
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void dispatchJson(AdInfo info) {
        JSONObject jsonObject = info.toJson();
        if (jsonObject == null) {
            return;
        }
        int type = jsonObject.optInt(StringDecryptor.decrypt(""), 0);
        String name = jsonObject.optString(StringDecryptor.decrypt(""), "");
        // Skips JSON without a nonzero type and a non-empty name, which are the defaults when the
        // keys are missing.
        if (type != 0 && !TextUtils.isEmpty(name)) {
            for (MessageHandler handler : handlers) {
                if (handler.acceptsField(type, name)) {
                    handler.enrichRequest(info, jsonObject);
                }
            }
        }
    }

    public void dispatchTimestamp(StatEvent msg) {
        int type = msg.getType();
        String name = msg.getName();

        for (MessageHandler handler : handlers) {
            if (handler.acceptsField(type, name)) {
                handler.writeTimestamp(msg);
            }
        }

    }
}
