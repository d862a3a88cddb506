/*
 * Converts text to and from Base64 through libGDX's Base64Coder; decode reverses encode.
 */
package com.bridedex;

import com.badlogic.gdx.utils.Base64Coder;

/** Reversible text encoding for saved data. */
public class StringCodec {

    public static String encode(String text) {
        return Base64Coder.encodeString(text);
    }

    public static String decode(String text) {
        return Base64Coder.decodeString(text);
    }
}
