package unnamed;

/**
 * 服务器时间：第一次成功请求远程配置时由 ConfigCenter 设置，之后按本机时钟推算
 */
public class ServerTime {
    public static final ServerTime instance = new ServerTime();

    private volatile boolean ready;
    private volatile long offset;

    public boolean isReady() {
        return ready;
    }

    public long getTimeMillis() {
        return System.currentTimeMillis() + offset;
    }

    public void setServerTime(long serverMillis) {
        offset = serverMillis - System.currentTimeMillis();
        ready = true;
    }
}
