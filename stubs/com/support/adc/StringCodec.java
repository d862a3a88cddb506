package com.support.adc;

import unnamed.StringDecryptor;

/**
 * Stand-in for the ad library's hidden-string helper com.support.adc.StringCodec: hands each string on to
 * StringDecryptor, which gives it back unchanged (no decoding).
 */
public final class StringCodec {
    public static String decode(String s) {
        return StringDecryptor.decrypt(s);
    }
}
