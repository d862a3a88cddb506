/*
 * Keeps server time as an offset from the boot clock, so reads advance with elapsed realtime.
 * Before the first set, offset is 0 and reads return the boot clock alone, with ready still false.
 */
package unnamed;

import android.os.SystemClock;

/**
 * 服务器时间：第一次成功请求远程配置时由 ConfigCenter 设置，之后按开机以来的时钟推算（改本机时间不影响它）
 */
public class ServerTime {
    public static final ServerTime instance = new ServerTime();

    private volatile boolean ready;
    private volatile long offset;

    public boolean isReady() {
        return ready;
    }

    public long getTimeMillis() {
        return SystemClock.elapsedRealtime() + offset;
    }

    public void setServerTime(long serverMillis) {
        offset = serverMillis - SystemClock.elapsedRealtime();
        ready = true;
    }
}
