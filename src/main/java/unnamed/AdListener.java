package unnamed;

/**
 * 平台回调游戏（Android 上在 UI 线程调用）
 */
public interface AdListener {
    /**
     * 激励视频结果，奖励时 result 为 "finish"
     */
    void onAdEvent(int positionId, String result);

    void onAbConfig(AbTestConfig config);

    /**
     * 服务器时间（毫秒），未就绪时为 0
     */
    void onServerTime(long millis);
}
