/*
 * Ad formats, with helpers that test for banner and native.
 */
package unnamed;

/**
 * 广告形式
 */
public enum AdType {
    BANNER, NATIVE, FULL, VIDEO, OPEN;

    public boolean isBannerAd() {
        return this == BANNER;
    }

    public boolean isNativeAd() {
        return this == NATIVE;
    }
}
