package com.support.ads;

import unnamed.StringDecryptor;

/**
 * Stand-in for the ad library's hidden-string helper com.support.ads.AdStrings: hands each string on to
 * StringDecryptor, which gives it back unchanged (no decoding).
 */
public final class AdStrings {
    public static String decode(String s) {
        return StringDecryptor.decrypt(s);
    }

    public static String getString(String s) {
        return StringDecryptor.decrypt(s);
    }
}
