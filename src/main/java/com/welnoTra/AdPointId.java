/*
 * Lists the ad slots; each holds a platform position id and a tag equal to its constant name, and
 * all five video slots share id 1010.
 */
package com.welnoTra;

/**
 * 广告位（positionId 为平台广告位，tag 为上报标签）
 */
public enum AdPointId {
    OPEN_AD(1001),
    FullAd_Gold_Claim(1002),
    FullAd_Mystery_Claim(1003),
    FullAd_Slot_Over(1004),
    FullAd_Slot_Claim(1005),
    FullAd_Task_Get(1006),
    // 激励视频：AndroidAdManager 只给 1010、1011 绑定奖励回调，preloadVideo() 预加载 1010
    Video_Get_Ball(1010),
    Video_Auto_Rebound(1010),
    Video_Auto_Wall(1010),
    Video_Slot_Multiple(1010),
    Video_Slot_OnceMore(1010);

    public final int positionId;
    public final String tag;

    AdPointId(int positionId) {
        this.positionId = positionId;
        this.tag = name();
    }
}
