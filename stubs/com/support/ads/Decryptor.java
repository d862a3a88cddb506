package com.support.ads;

import unnamed.StringDecryptor;

/**
 * Stand-in for the ad library's hidden-string helper com.support.ads.Decryptor: hands each string on to
 * StringDecryptor, which gives it back unchanged (no decoding).
 */
public final class Decryptor {
    public static String decrypt(String s) {
        return StringDecryptor.decrypt(s);
    }
}
