package com.anythink.core.api;

/**
 * Stand-in for com.anythink.core.api.AdError of the AnyThink SDK: code, platform code and platform message.
 */
public class AdError {
    final String code;
    final String platformCode;
    final String platformMessage;

    AdError(String code, String platformCode, String platformMessage) {
        this.code = code;
        this.platformCode = platformCode;
        this.platformMessage = platformMessage;
    }

    public String getCode() {
        return code;
    }
}
