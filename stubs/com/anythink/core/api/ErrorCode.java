package com.anythink.core.api;

/**
 * Stand-in for com.anythink.core.api.ErrorCode of the AnyThink SDK: builds an AdError (getErrorCode, obfuscated).
 */
public class ErrorCode {
    public static AdError lgy509(String code, String platformCode, String platformMessage) {
        return new AdError(code, platformCode, platformMessage);
    }
}
