/*
 * Holds two constant four-element long arrays and maps tiers 1 to 6 to decoded names. Any other
 * tier gives an empty string, and isSecondTier is true only for 2.
 */
package unnamed;

public class TierTable {
    public static final long[] lightVibration;
    public static final long[] strongVibration;

    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        lightVibration = new long[]{0, 5, 10, 1};
        strongVibration = new long[]{0, 20, 10, 10};
    }

    public static String tierName(int tier) {
        switch (tier) {
            case 1:
                return StringDecryptor.decrypt("");
            case 2:
                return StringDecryptor.decrypt("");
            case 3:
                return StringDecryptor.decrypt("");
            case 4:
                return StringDecryptor.decrypt("");
            case 5:
                return StringDecryptor.decrypt("");
            case 6:
                return StringDecryptor.decrypt("");
            default:
                return "";
        }
    }

    public static boolean isSecondTier(int tier) {
        return 2 == tier;
    }
}
