package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EventDispatcher3 {
    static List<MessageHandler> sharedHandlers = new ArrayList<MessageHandler>();
    List<MessageHandler> handlers = new ArrayList<MessageHandler>();

    public EventDispatcher3(ActorBase owner) {
        this.addHandler(new DeviceInfoProvider(owner));
        handlers.addAll(sharedHandlers);
        sharedHandlers.clear();
    }

    public void dispatchMessage(StatEvent msg) {
        int candidateRadix = msg.getType();
        String candidateKey = msg.getName();

        for (MessageHandler handler : handlers) {
            if (handler.acceptsField(candidateRadix, candidateKey)) {
                handler.writeDeviceInfo(msg);
            }
        }
    }

    public void addHandler(MessageHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void dispatchJson(AdInfo info) {
        JSONObject jsonObject = info.toJson();
        if (jsonObject == null) {
            return;
        }
        int candidateRadix = jsonObject.optInt(StringDecryptor.decrypt(""), 0);
        String candidateKey = jsonObject.optString(StringDecryptor.decrypt(""), "");
        if (candidateRadix != 0 && !TextUtils.isEmpty(candidateKey)) {
            for (MessageHandler handler : handlers) {
                if (handler.acceptsField(candidateRadix, candidateKey)) {
                    handler.enrichRequest(info, jsonObject);
                }
            }
        }
    }

    public void dispatch(StatEvent msg) {
        int candidateRadix = msg.getType();
        String candidateKey = msg.getName();

        for (MessageHandler handler : handlers) {
            if (handler.acceptsField(candidateRadix, candidateKey)) {
                handler.writeTimestamp(msg);
            }
        }

    }
}
