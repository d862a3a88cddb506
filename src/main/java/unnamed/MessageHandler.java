/*
 * Abstract handler; MessageDispatcher calls the three other methods only when acceptsField returns
 * true for the event.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 事件处理器：建事件时写入时间戳和设备信息，上报前补全 JSON
 */
public abstract class MessageHandler {
    public abstract void writeTimestamp(StatEvent request);

    public abstract void writeDeviceInfo(StatEvent request);

    public abstract void enrichRequest(AdInfo info, JSONObject json);

    public abstract boolean acceptsField(int type, String name);
}
