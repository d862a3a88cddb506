package com.telmelio.game;

/**
 * 操作结果；name() 是 UniversalWj.tipsMap 的键
 */
public enum ResultCode {
    ok,
    notGold,
    notCash,
    noUnderReview;

    public boolean isOk() {
        return this == ok;
    }
}
