package com.support.adc;

import unnamed.StringDecryptor;

/**
 * Stand-in for the ad library's hidden-string helper com.support.adc.AdStrings: hands each string on to
 * StringDecryptor, which gives it back unchanged (no decoding).
 */
public final class AdStrings {
    public static String xor(String s) {
        return StringDecryptor.decrypt(s);
    }
}
