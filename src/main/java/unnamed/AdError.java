/*
 * Wraps a failure message as five shared constants, plus of for any other text; toString returns
 * the message. equals is not overridden, so an instance from of is never == to a constant, even
 * when the text is the same.
 */
package unnamed;

/**
 * 广告位请求/展示失败的原因
 */
public class AdError {
    public static final AdError CAPPED = new AdError(StringDecryptor.decrypt(""));
    public static final AdError NOT_READY = new AdError(StringDecryptor.decrypt(""));
    public static final AdError NO_NETWORK = new AdError(StringDecryptor.decrypt(""));
    public static final AdError NO_AD = new AdError(StringDecryptor.decrypt(""));
    public static final AdError EXPIRED = new AdError(StringDecryptor.decrypt(""));

    private final String message;

    private AdError(String message) {
        this.message = message;
    }

    public static AdError of(String message) {
        return new AdError(message);
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
