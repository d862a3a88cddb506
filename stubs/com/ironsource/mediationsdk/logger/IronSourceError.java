package com.ironsource.mediationsdk.logger;

/**
 * Stand-in for com.ironsource.mediationsdk.logger.IronSourceError of the IronSource SDK: a code and message.
 */
public class IronSourceError {
    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return errorCode + " " + errorMessage;
    }
}
